/*
 * Runs on the UI thread once a download finishes and decides which path DownloadCallback.onSuccess
 * receives. A file not ending in .mp4 is returned as downloaded. An .mp4 is copied into shared
 * media storage, through MediaStore on Android 10 and later or into DCIM/<package>/ before that,
 * and the copy's uri is then turned back into a file path. If the copy fails, the downloaded path
 * is used instead. The progress dialog is dismissed at the end on every branch.
 */
package app.ring.dialog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import app.utils.ToastUtils;
import app.ringtone.category.MediaScanListener;

public class SaveMediaRunnable implements Runnable {

    public final DownloadRunnable.DownloadHolder holder;

    public final File downloadedFile;

    public SaveMediaRunnable(DownloadRunnable.DownloadHolder downloadHolder, File file) {
        this.holder = downloadHolder;
        this.downloadedFile = file;
    }

    @Override
    public void run() {
        Uri publicVideoUri;
        // Only the file name's extension decides here; audio and other files skip the media copy
        // entirely.
        if (this.downloadedFile.getPath().endsWith(".mp4")) {
            Context context = this.holder.runnable.progressDialog.context;
            String absolutePath = this.downloadedFile.getAbsolutePath();
            Log.d("SaveUtils", "saveVideoToAlbum() videoFile = [" + absolutePath + "]");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+: insert the video through MediaStore
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    File file = new File(absolutePath);
                    // The row's values come from ToastUtils.createVideoValues, stamped with the
                    // current time.
                    ContentValues q = ToastUtils.createVideoValues(context, file, System.currentTimeMillis());
                    publicVideoUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, q);
                    // The bytes are copied into the new row only when the app also targets Android
                    // 10 or later, and after the copy the private download is deleted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                        OutputStream openOutputStream = contentResolver.openOutputStream(publicVideoUri);
                        Files.copy(file.toPath(), openOutputStream);
                        openOutputStream.close();
                        file.delete();
                    }
                    // The values are cleared and reused so that the update writes only is_pending
                    // 0, which marks the row as finished so other apps can see it.
                    q.clear();
                    q.put("is_pending", 0);
                    context.getContentResolver().update(publicVideoUri, q, null, null);
                    // The scanner broadcast is sent for the new uri so that the media index picks
                    // it up.
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", publicVideoUri));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure on this branch yields a null uri, which sends the original
                    // download path to onSuccess below.
                    publicVideoUri = null;
                }
            } else {
                // Older versions: copy the file into DCIM/<package>/ and scan it
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File file2 = new File(absolutePath);
                File file3 = new File(externalStoragePublicDirectory, context.getPackageName() + File.separator + file2.getName());
                FileInputStream fileInputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    // The per-package folder under DCIM is made on the first save.
                    file3.getParentFile().mkdirs();
                    fileInputStream = new FileInputStream(file2);
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file3));
                    // Copies in 1024-byte chunks; read returns -1 at the end of the file, which
                    // the <= 0 test catches.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        bufferedOutputStream.write(buffer, 0, read);
                    }
                    MediaScannerConnection.scanFile(context, new String[]{file3.getAbsolutePath()}, new String[]{"video/*"}, MediaScanListener.INSTANCE);
                    // A file uri, so the file branch below reports the copy's path.
                    publicVideoUri = Uri.fromFile(file3);
                } catch (Exception e) {
                    e.printStackTrace();
                    publicVideoUri = null;
                } finally {
                    // Both streams are closed whether or not the copy succeeded, and closing the
                    // output also flushes its buffered bytes.
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (bufferedOutputStream != null) {
                            bufferedOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (publicVideoUri != null) {
                // Resolve the real file path behind the saved uri
                DownloadProgressDialog.DownloadCallback downloadCallback = this.holder.runnable.progressDialog.callback;
                DownloadProgressDialog downloadProgressDialog = this.holder.runnable.progressDialog;
                Context context2 = downloadProgressDialog.context;
                String str = null;
                // Document uris are decoded by provider authority. The MediaStore insert uri is a
                // plain content uri and the DCIM copy is a file uri, so both go to the later
                // branches.
                if (DocumentsContract.isDocumentUri(context2, publicVideoUri)) {
                    if ("com.android.externalstorage.documents".equals(publicVideoUri.getAuthority())) {
                        // A document id such as primary:Music/a.mp4 splits into primary and
                        // Music/a.mp4, which gives the external storage root plus /Music/a.mp4;
                        // any other volume leaves the path null.
                        String[] split = DocumentsContract.getDocumentId(publicVideoUri).split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            str = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(publicVideoUri.getAuthority())) {
                        // The document id is parsed as a number and appended to the public
                        // downloads uri before its data column is queried.
                        str = ToastUtils.getDataColumn(context2, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(publicVideoUri))), null, null);
                    } else if ("com.android.providers.media.documents".equals(publicVideoUri.getAuthority())) {
                        // An id such as video:42 selects the video table, which is then queried
                        // with _id=42; an unknown type leaves the table uri null.
                        String[] split2 = DocumentsContract.getDocumentId(publicVideoUri).split(":");
                        String str2 = split2[0];
                        Uri uri = null;
                        if ("image".equals(str2)) {
                            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(str2)) {
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(str2)) {
                            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        str = ToastUtils.getDataColumn(context2, uri, "_id=?", new String[]{split2[1]});
                    }
                } else if ("content".equalsIgnoreCase(publicVideoUri.getScheme())) {
                    // A content uri, such as the one from the MediaStore insert, is resolved by
                    // ToastUtils.getDataColumn, while a uri from the photos provider yields its
                    // last path segment instead.
                    str = "com.google.android.apps.photos.content".equals(publicVideoUri.getAuthority()) ? publicVideoUri.getLastPathSegment() : ToastUtils.getDataColumn(context2, publicVideoUri, null, null);
                } else if ("file".equalsIgnoreCase(publicVideoUri.getScheme())) {
                    str = publicVideoUri.getPath();
                }
                // If no branch matched, str is still null, and onSuccess receives null.
                downloadCallback.onSuccess(str);
            } else {
                // A failed media copy falls back to the path as downloaded.
                this.holder.runnable.progressDialog.callback.onSuccess(this.downloadedFile.getPath());
            }
        } else {
            this.holder.runnable.progressDialog.callback.onSuccess(this.downloadedFile.getPath());
        }
        // Dismissal comes after the callback in every branch.
        this.holder.runnable.progressDialog.dialog.dismiss();
    }
}
