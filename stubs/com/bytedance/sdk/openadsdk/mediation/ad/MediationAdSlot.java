package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for the Pangle ad SDK's mediation settings of a request: the reward a rewarded ad grants.
 */
public class MediationAdSlot {
    public int rewardAmount;
    public String rewardName;

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
