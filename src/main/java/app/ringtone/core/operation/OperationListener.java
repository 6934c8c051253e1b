package app.ringtone.core.operation;

import app.callback.AdCallback;

/**
 * An AdCallback whose onProceed is called onComplete.
 */
public interface OperationListener extends AdCallback {
    void onComplete();

    @Override
    default void onProceed() {
        onComplete();
    }
}
