package com.umeng.umverify.listener;

/**
 * Stand-in for Umeng one-key login's token listener: each result is a JSON string that UMTokenRet.fromJson reads.
 */
public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
