package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the Pangle ad SDK's price record of a shown ad: a stand-in ad earns nothing, so its eCPM is "0".
 */
public class MediationAdEcpmInfo {
    public String getEcpm() {
        return "0";
    }
}
