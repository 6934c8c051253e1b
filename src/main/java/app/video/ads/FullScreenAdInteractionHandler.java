/*
 * Forwards the full-screen video ad's events back to the shared WallpaperApplyHelper. Show and
 * bar-click events report the ad's eCPM through the mediation manager. Closing the ad clears the
 * per-activity key set by loadFullScreenAd and reports success through the helper's callback.
 * Video-complete and skip events are ignored.
 */
package app.video.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.ringtone.category.UserVipUtils;
import app.utils.ToastUtils;

public class FullScreenAdInteractionHandler implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final WallpaperApplyHelper owner;

    public FullScreenAdInteractionHandler(WallpaperApplyHelper helper) {
        owner = helper;
    }

    @Override
    public void onAdShow() {
        // The mediation manager can be null, and then no eCPM report is sent.
        if (owner.fullScreenAd.getMediationManager() != null) {
            ToastUtils.reportAdEcpm(null, owner.fullScreenAd.getMediationManager().getShowEcpm(), 4, 0);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (owner.fullScreenAd.getMediationManager() != null) {
            ToastUtils.reportAdEcpm(null, owner.fullScreenAd.getMediationManager().getShowEcpm(), 4, 1);
        }
    }

    @Override
    public void onAdClose() {
        // Passes the same activity local-class-name key that loadFullScreenAd stored in
        // MyApplication.boolFlags.
        UserVipUtils.removeFlag(((Activity) owner.context).getLocalClassName());

        if (owner.callback != null) {
            owner.callback.success();
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
