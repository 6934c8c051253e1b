package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (CSJ) ad SDK (not served). It serves no real ads: every load answers with a stand-in
 * ad whose show runs the callbacks the app waits for (shown, reward, closed), so the app's flows go on; a splash
 * closes once shown, and a feed ad is one plain view. It needs no set-up, so it is always ready.
 */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static boolean isInitSuccess() {
        return true;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
