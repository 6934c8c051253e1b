/*
 * Applies one download progress value on the UI thread: it writes the value as text such as 42%
 * and sets progressBar to the same number.
 */
package app.ring.dialog;

public class ProgressUpdateRunnable implements Runnable {

    public final DownloadRunnable.DownloadHolder holder;

    public final int progress;

    public ProgressUpdateRunnable(DownloadRunnable.DownloadHolder downloadHolder, int progress) {
        this.holder = downloadHolder;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.holder.runnable.progressDialog.messageView.setText(this.progress + "%");
        this.holder.runnable.progressDialog.progressBar.setProgress(this.progress);
    }
}
