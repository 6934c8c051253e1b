package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Umeng one-key login (not served). It signs nobody in: no carrier can be asked for the phone
 * number here, so every environment check and token request fails (code 600008, no mobile network), and the app
 * falls back to its other login paths.
 */
public class UMVerifyHelper {
    static final String NO_NETWORK = "600008";

    private static UMVerifyHelper instance;
    private UMTokenResultListener listener;
    public String authSdkInfo;
    public boolean loggerEnabled;

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setLoggerEnable(boolean enabled) {
        loggerEnabled = enabled;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public void checkEnvAvailable(int type) {
        fail();
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener preLoginListener) {
        preLoginListener.onTokenFailed("", failure());
    }

    public void quitLoginPage() {
    }

    private void fail() {
        if (listener != null) {
            listener.onTokenFailed(failure());
        }
    }

    private static String failure() {
        try {
            return new JSONObject().put("code", NO_NETWORK).put("msg", "移动网络未开启").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
