package com.solritec.quanmin.bean;

/**
 * EventBus: a WeChat payment ended; code 0 is a success.
 */
public class EB_PayResult {
    public int code;

    public EB_PayResult(int code) {
        this.code = code;
    }
}
