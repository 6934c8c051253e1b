package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's feed ad (see TTAdSdk): a plain view with no video, so getCustomVideo answers
 * null.
 */
public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context) {
        super(context);
    }

    public CustomizeVideo getCustomVideo() {
        return null;
    }

    /** The reports a self-played feed video sends back. */
    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoFinish();

        void reportVideoError(long position, int what, int extra);
    }
}
