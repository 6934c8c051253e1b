package com.umeng.umverify.listener;

/**
 * Stand-in for Umeng one-key login's listener of UMVerifyHelper.accelerateLoginPage.
 */
public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
