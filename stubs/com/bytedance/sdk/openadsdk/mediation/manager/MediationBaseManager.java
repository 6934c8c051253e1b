package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the Pangle ad SDK's mediation manager of a loaded ad: a stand-in ad is ready once loaded, unless a
 * test sets ready to false.
 */
public class MediationBaseManager {
    public static boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo();
    }
}
