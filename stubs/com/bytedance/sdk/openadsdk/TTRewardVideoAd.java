package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for the Pangle ad SDK's rewarded video (see TTAdSdk): showing it runs, in order, shown, the video's
 * end, the reward (valid, with the amount and name the request asked for) and closed.
 */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private final MediationBaseManager mediationManager = new MediationBaseManager();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here, and every callback runs in one posted task, with the reward
     * always valid. The Pangle SDK instead plays the ad in its own screen and calls the listener
     * as the user watches, skips or closes it.
     */
    public void showRewardVideoAd(Activity activity) {
        int amount = slot.mediationAdSlot == null ? 0 : slot.mediationAdSlot.rewardAmount;
        String name = slot.mediationAdSlot == null ? "" : slot.mediationAdSlot.rewardName;
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, amount, name, 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int rewardAmount, String rewardName, int code, String message);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
