package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Pangle ad SDK's splash ad (see TTAdSdk): a plain view that, once on screen, runs shown and
 * then closed (close type 2, the countdown over).
 */
public class CSJSplashAd {
    public static final int CLOSE_COUNT_DOWN_OVER = 2;

    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        view = StandInAds.plainView(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                StandInAds.post(() -> {
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                        listener.onSplashAdClose(CSJSplashAd.this, CLOSE_COUNT_DOWN_OVER);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void showSplashView(ViewGroup container) {
        container.addView(view);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
