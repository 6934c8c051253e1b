package app.listeners2;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.solritec.quanmin.activity.HomeSplashActivity;

import app.video.ads.SplashAdHelper;

/**
 * 开屏广告回调处理
 */
public class SplashAdListener implements SplashAdHelper.SplashAdCallback {
    public final HomeSplashActivity.SplashTimeoutTask parent;
    public final CSJSplashAd ad;

    /**
     * Holds the timeout task and the loaded ad for the splash ad callback.
     */
    public SplashAdListener(HomeSplashActivity.SplashTimeoutTask parent, CSJSplashAd ad) {
        this.parent = parent;
        this.ad = ad;
    }

    /** The ad closed: the splash moves on at once instead of waiting for its timeout. */
    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        parent.run();
    }
}
