/*
 * Opens the ad SDK's dislike dialog when the native ad's bound view is clicked, and attaches a
 * DislikeCallback for that ad's holder.
 */
package app.video.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class AdDislikeClickListener implements View.OnClickListener {
    public final TTAdDislike dislike;
    public final NativeAdHolder holder;

    public AdDislikeClickListener(TTAdDislike tTAdDislike, NativeAdHolder nativeAdHolder) {
        this.dislike = tTAdDislike;
        this.holder = nativeAdHolder;
    }

    @Override
    public final void onClick(View view) {
        TTAdDislike tTAdDislike = this.dislike;
        NativeAdHolder nativeAdHolder = this.holder;
        tTAdDislike.showDislikeDialog();
        // The callback is set after the dialog is shown, and each click installs a new
        // DislikeCallback for the same holder.
        tTAdDislike.setDislikeInteractionCallback(new DislikeCallback(nativeAdHolder));
    }
}
