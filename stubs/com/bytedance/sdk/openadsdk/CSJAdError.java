package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's load error of a splash ad (see TTAdSdk); the stand-in's loads never fail.
 */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
