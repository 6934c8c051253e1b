package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's constants (see TTAdSdk).
 */
public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
