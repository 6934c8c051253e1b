package com.tencent.mm.opensdk.openapi;

/**
 * For tests only: switches the WeChat stand-in's payments to paid, to follow the paid path, and back.
 */
public final class TestWeChatPay {
    private TestWeChatPay() {
    }

    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }
}
