package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the Pangle ad SDK's mediation manager of a loaded ad: a stand-in ad is ready once loaded.
 */
public class MediationBaseManager {
    public boolean isReady() {
        return true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo();
    }
}
