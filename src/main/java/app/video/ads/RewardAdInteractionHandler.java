/*
 * Handles the reward video after it is shown. It reports eCPM on show and click, replaces the
 * loading dialog with the countdown toast, and records whether the reward arrived. On close or
 * video error it hands control back to the helper. Control leaves through callback.onProceed when
 * a callback is set, otherwise through handleDownloadResult, so the resource is fetched either
 * way; success or error is signalled before that.
 */
package app.video.ads;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.utils.ToastUtils;

public class RewardAdInteractionHandler implements TTRewardVideoAd.RewardAdInteractionListener {
    public final WallpaperApplyHelper owner;

    public RewardAdInteractionHandler(WallpaperApplyHelper helper) {
        owner = helper;
    }

    @Override
    public void onAdShow() {
        if (owner.rewardVideoAd.getMediationManager() != null) {
            ToastUtils.reportAdEcpm(null, owner.rewardVideoAd.getMediationManager().getShowEcpm(), 3, 0);
        }

        // The loading dialog created by load stays on screen until this point once the ad has
        // loaded and is ready.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dialog.dismiss();
        }

        // Starts the toast and its 3.5 s timer, which keeps showing the toast again until adClosed
        // or rewarded is set.
        WallpaperApplyHelper.showCountdownToast(owner);
    }

    @Override
    public void onAdVideoBarClick() {
        if (owner.rewardVideoAd.getMediationManager() != null) {
            ToastUtils.reportAdEcpm(null, owner.rewardVideoAd.getMediationManager().getShowEcpm(), 3, 1);
        }
    }

    @Override
    public void onAdClose() {
        WallpaperApplyHelper helper = owner;

        // rewarded is set only by onRewardArrived, so success is reported only for a valid reward;
        // the resource still proceeds below in both cases.
        if (helper.rewarded) {
            if (helper.callback != null) {
                helper.callback.success();
            }
        }

        if (helper.callback != null) {
            helper.callback.onProceed();
        } else {
            helper.handleDownloadResult();
        }

        // Setting adClosed stops the countdown timer from showing another toast when it next
        // finishes.
        helper.adClosed = true;

        if (helper.toast != null) {
            helper.toast.cancel();
        }
    }

    @Override
    public void onVideoComplete() {
    }

    /**
     * A playback error skips success: it reports error, lets the resource proceed as onAdClose
     * does, and closes the loading dialog.
     */
    @Override
    public void onVideoError() {
        if (owner.callback != null) {
            owner.callback.error();
        }

        if (owner.callback != null) {
            owner.callback.onProceed();
        } else {
            owner.handleDownloadResult();
        }

        if (owner.loadingDialog != null) {
            owner.loadingDialog.dialog.dismiss();
        }
    }

    @Override
    public void onRewardVerify(boolean verify, int rewardAmount, String rewardName, int code, String message) {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        Log.e("Wallpaper", "reward onRewardArrived:" + isRewardValid);
        // Read by onAdClose and by the helper's countdown timer, where a valid reward also stops
        // further toasts.
        owner.rewarded = isRewardValid;
    }

    @Override
    public void onSkippedVideo() {
    }
}
