/*
 * Shows a full-width progress dialog that cannot be dismissed by touching outside it, and resolves
 * a url to a local file path for DownloadCallback. A url that does not start with http goes
 * straight to onSuccess, and a file already present in the app's external files directory is
 * reused. Otherwise a DownloadRunnable is posted to start the download; its listener later updates
 * messageView and progressBar and ends in onSuccess or error. Each of these paths ends with the
 * dialog dismissed.
 */
package app.ring.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solritec.quanmin.R;

import app.common.helper.log.LogHelper;

public class DownloadProgressDialog {
    public Context context;
    public Dialog dialog;
    public DownloadCallback callback;
    public TextView messageView;
    public ProgressBar progressBar;
    public String url;
    public View view;

    public interface DownloadCallback {
        void error(String str);

        void onSuccess(String str);
    }

    public DownloadProgressDialog(Context context2, String str, DownloadCallback downloadCallback) {
        this.context = context2;
        this.url = str;
        this.callback = downloadCallback;
        this.dialog = new Dialog(this.context, R.style.FullHeightDialog);
        this.view = LayoutInflater.from(context2).inflate(R.layout.dialog_download_progress, null);
        Window window = this.dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        this.messageView = this.view.findViewById(R.id.tv_progress);
        this.progressBar = this.view.findViewById(R.id.progressBar);
        this.dialog.show();
        this.dialog.setContentView(this.view);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        // Anything not starting with http is treated as a path that can already be used, and it is
        // returned unchanged even though the dialog was shown above.
        if (!this.url.startsWith("http")) {
            this.callback.onSuccess(this.url);
            this.dialog.dismiss();
            return;
        }
        String fileName = this.url.lastIndexOf("/") > 0 ? this.url.substring(this.url.lastIndexOf("/") + 1) : "";
        String filePath = this.context.getExternalFilesDir(null).getPath() + "/" + fileName;
        // Already downloaded: hand over the cached file
        if (LogHelper.fileExists(filePath)) {
            this.callback.onSuccess(filePath);
            this.dialog.dismiss();
            return;
        }
        ((Activity) this.context).runOnUiThread(new DownloadRunnable(this, fileName));
    }
}
