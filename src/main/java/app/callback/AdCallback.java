package app.callback;

/**
 * Outcome of WallpaperApplyHelper's gate: onProceed when the operation may go on, success when an
 * ad was watched or skipped as earned, error when no ad was shown.
 */
public interface AdCallback {
    void onProceed();

    void success();

    void error();
}
