/*
 * Loads one feed ad for the given code id and shows it inside this view, which loadAd first makes
 * the only child of the container.
 */
package app.video.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * A feed ad for one ad slot: loadAd puts this view into the container and the loaded ad into this
 * view.
 */
public class FeedAdView extends FrameLayout {

    public FeedAdView(Context context) {
        super(context);
    }

    public void loadAd(FrameLayout container, String adId) {
        // Clearing first leaves this view as the container's sole child; it stays empty until an
        // ad arrives, and a load error leaves it empty.
        container.removeAllViews();
        container.addView(this);
        TTAdSdk.getAdManager().createAdNative(getContext()).loadFeedAd(new AdSlot.Builder().setCodeId(adId).build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    removeAllViews();
                    addView(ads.get(0).getAdView());
                }
            }
        });
    }
}
