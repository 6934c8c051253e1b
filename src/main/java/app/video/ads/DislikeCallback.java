package app.video.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * A reason chosen in a feed ad's "not interested" dialog removes the ad from its container.
 */
public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final NativeAdHolder holder;

    public DislikeCallback(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        holder.container.removeAllViews();
        if (holder.ttNativeAd != null) {
            holder.ttNativeAd.destroy();
            holder.ttNativeAd = null;
        }
    }

    @Override
    public void onCancel() {
    }
}
