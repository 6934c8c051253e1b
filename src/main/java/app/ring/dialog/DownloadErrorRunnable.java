/*
 * Runs on the UI thread after a failed download: it hands the exception's message, which can be
 * null, to the dialog's error callback and then closes the progress dialog.
 */
package app.ring.dialog;

public class DownloadErrorRunnable implements Runnable {

    public final DownloadRunnable.DownloadHolder holder;

    public final Exception exception;

    public DownloadErrorRunnable(DownloadRunnable.DownloadHolder downloadHolder, Exception exc) {
        this.holder = downloadHolder;
        this.exception = exc;
    }

    @Override
    public void run() {
        this.holder.runnable.progressDialog.callback.error(this.exception.getMessage());
        this.holder.runnable.progressDialog.dialog.dismiss();
    }
}
