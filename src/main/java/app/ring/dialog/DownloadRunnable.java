/*
 * Starts the download for DownloadProgressDialog. run takes the shared DownloadClient, builds a
 * GET request for the dialog's url, and enqueues it on the client's httpClient with a
 * FileDownloadCallback that writes fileName into the app's external files directory. The nested
 * DownloadHolder receives the listener events and reposts each one onto the UI thread as
 * ProgressUpdateRunnable, SaveMediaRunnable or DownloadErrorRunnable, because those touch the
 * dialog's views and callback.
 */
package app.ring.dialog;

import android.app.Activity;

import java.io.File;

import app.ringtone.category.DownloadClient;
import app.ringtone.category.FileDownloadCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadRunnable implements Runnable {

    public final DownloadProgressDialog progressDialog;

    public final String fileName;

    /**
     * Download listener that posts progress, result and failure back to the UI thread.
     */
    public static class DownloadHolder implements DownloadClient.DownloadListener {
        public final DownloadRunnable runnable;

        public DownloadHolder(DownloadRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int progress) {
            ((Activity) runnable.progressDialog.context).runOnUiThread(new ProgressUpdateRunnable(this, progress));
        }

        @Override
        public void onFinish(String path) {
            ((Activity) runnable.progressDialog.context).runOnUiThread(new SaveMediaRunnable(this, new File(path)));
        }

        @Override
        public void onFailure(Exception exc) {
            ((Activity) runnable.progressDialog.context).runOnUiThread(new DownloadErrorRunnable(this, exc));
        }
    }

    public DownloadRunnable(DownloadProgressDialog downloadProgressDialog, String str) {
        this.progressDialog = downloadProgressDialog;
        this.fileName = str;
    }

    @Override
    public void run() {
        // The client is created lazily on first use and then shared through the static instance
        // field.
        if (DownloadClient.instance == null) {
            DownloadClient.instance = new DownloadClient();
        }
        DownloadClient instance = DownloadClient.instance;
        DownloadProgressDialog downloadProgressDialog = this.progressDialog;
        String str = downloadProgressDialog.url;
        String path = downloadProgressDialog.context.getExternalFilesDir(null).getPath();
        String str2 = this.fileName;
        DownloadClient.DownloadListener downloadListener = new DownloadHolder(this);
        Request build = new Request.Builder().url(str).build();
        new OkHttpClient();
        // enqueue returns at once; the result arrives later through downloadListener, not here.
        instance.httpClient.newCall(build).enqueue(new FileDownloadCallback(instance, downloadListener, path, str2));
    }
}
