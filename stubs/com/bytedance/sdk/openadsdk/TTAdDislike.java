package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's "not interested" dialog of a feed ad (see TTAdSdk): showing it answers, once
 * the callback is set, that the first reason was chosen.
 */
public class TTAdDislike {
    private DislikeInteractionCallback callback;

    public void showDislikeDialog() {
        StandInAds.post(() -> {
            if (callback != null) {
                callback.onShow();
                callback.onSelected(0, "不感兴趣", false);
            }
        });
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
