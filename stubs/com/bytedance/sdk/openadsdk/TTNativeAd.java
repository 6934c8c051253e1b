package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Pangle ad SDK's native ad (see TTAdSdk): one plain view.
 */
public class TTNativeAd {
    private final View adView;

    TTNativeAd(Context context) {
        adView = StandInAds.plainView(context);
    }

    public View getAdView() {
        return adView;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    public void destroy() {
    }
}
