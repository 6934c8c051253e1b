package app.video.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.ringtone.category.CommonUtils;

/**
 * Loads the splash ad shown by HomeSplashActivity.
 */
public class SplashAdHelper {

    /** How long the splash may take, ad included. */
    public static final int SPLASH_TIMEOUT = 3000;

    /** A splash ad's listener: the events a host doesn't need are left empty. */
    public interface SplashAdCallback extends CSJSplashAd.SplashAdListener {
        @Override
        default void onSplashAdShow(CSJSplashAd ad) {
        }

        @Override
        default void onSplashAdClick(CSJSplashAd ad) {
        }

        @Override
        default void onSplashAdClose(CSJSplashAd ad, int closeType) {
        }
    }

    /** Whether a splash ad may be shown: the ad SDK is up and the server config allows ads. */
    public static boolean canShow(Activity activity) {
        return TTAdSdk.isInitSuccess() && CommonUtils.getConfig(activity).canShowInnerAD();
    }

    public static void load(Activity activity, TTAdNative.CSJSplashAdListener listener) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(CommonUtils.getAdConfig(activity).getInsertId())
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, listener, SPLASH_TIMEOUT);
    }
}
