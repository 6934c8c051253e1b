/*
 * Loads one feed ad and builds its display in the container in order: the ad's view, then a
 * VideoView for the ad's custom video when it has one, then a × label at the top end corner. The
 * ad and its video stay in public fields, where DislikeCallback, once a reason is chosen, clears
 * the container and destroys the ad.
 */
package app.video.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * A self-rendered feed ad shown in a container: the ad's view, its own video when it has one, and
 * a close button that opens the ad's "not interested" dialog.
 */
public class NativeAdHolder {
    public final Activity activity;
    public FrameLayout container;
    public TTFeedAd ttNativeAd;
    public TTFeedAd.CustomizeVideo customizeVideo;
    public VideoView videoView;

    public NativeAdHolder(Activity activity) {
        this.activity = activity;
    }

    public void showAd(FrameLayout container) {
        loadAd(container);
    }

    public void loadAd(FrameLayout container) {
        this.container = container;
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(new AdSlot.Builder().build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty or failed load returns before anything changes, so the container keeps
                // whatever it showed before.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                ttNativeAd = ads.get(0);
                // The container is cleared only once an ad is in hand; children then stack in the
                // order added, so the close label, added last, draws above the ad and its video.
                container.removeAllViews();
                container.addView(ttNativeAd.getAdView());
                customizeVideo = ttNativeAd.getCustomVideo();
                // Without a custom video no VideoView is made and videoView keeps its earlier
                // value.
                if (customizeVideo != null) {
                    videoView = new VideoView(activity);
                    videoView.setOnCompletionListener(new VideoCompletionListener(NativeAdHolder.this));
                    videoView.setOnErrorListener(new VideoErrorListener(NativeAdHolder.this));
                    videoView.setVideoPath(customizeVideo.getVideoUrl());
                    container.addView(videoView);
                    videoView.start();
                }
                TextView close = new TextView(activity);
                close.setText("×");
                close.setOnClickListener(new AdDislikeClickListener(ttNativeAd.getDislikeDialog(activity), NativeAdHolder.this));
                container.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            }
        });
    }
}
