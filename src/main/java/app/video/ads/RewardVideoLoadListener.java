/*
 * Receives the result of the reward video load started by WallpaperApplyHelper.load. A failed
 * load, or a loaded ad whose mediation manager is not ready, reports error, lets the resource
 * proceed anyway (callback.onProceed or handleDownloadResult) and closes the loading dialog. A
 * ready ad gets a RewardAdInteractionHandler and is shown on the helper's context, which the cast
 * requires to be an Activity.
 */
package app.video.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final WallpaperApplyHelper owner;

    public RewardVideoLoadListener(WallpaperApplyHelper helper) {
        owner = helper;
    }

    @Override
    public void onError(int status, String message) {
        if (owner.callback != null) {
            owner.callback.error();
        }

        if (owner.callback != null) {
            owner.callback.onProceed();
        } else {
            owner.handleDownloadResult();
        }

        // The loading dialog closes here on error, as on a not-ready load. After a ready load it
        // stays until onAdShow.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dialog.dismiss();
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        WallpaperApplyHelper h = owner;
        // Stored on the helper so RewardAdInteractionHandler can reach the same ad's mediation
        // manager for its eCPM reports.
        h.rewardVideoAd = ad;

        // A loaded but not-ready ad is treated the same way as a load error.
        if (!h.rewardVideoAd.getMediationManager().isReady()) {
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
        } else {
            // The interaction handler is attached before the show call so that it receives the
            // show event, which dismisses the loading dialog.
            owner.rewardVideoAd.setRewardAdInteractionListener(new RewardAdInteractionHandler(owner));
            owner.rewardVideoAd.showRewardVideoAd((Activity) owner.context);
        }
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
    }
}
