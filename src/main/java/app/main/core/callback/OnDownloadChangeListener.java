package app.main.core.callback;

/**
 * Told by CommonUtils whenever a download history changes.
 */
public interface OnDownloadChangeListener {
    void onDownloadChanged();
}
