package app.ringtone.category;

import android.util.Log;

import com.umeng.umverify.listener.UMPreLoginResultListener;

/**
 * Result of the authorization page's acceleration (the number fetched ahead of the login).
 */
public class AccelerateLoginPageListener implements UMPreLoginResultListener {
    public final LoginPhoneUtils loginUtils;

    public AccelerateLoginPageListener(LoginPhoneUtils loginUtils) {
        this.loginUtils = loginUtils;
    }

    @Override
    public void onTokenSuccess(String vendor) {
        loginUtils.accelerating = false;
    }

    /** The login still asks for the token itself. */
    @Override
    public void onTokenFailed(String vendor, String result) {
        loginUtils.accelerating = false;
        Log.e("LoginPhoneUtils", "accelerateLoginPage：" + result);
    }
}
