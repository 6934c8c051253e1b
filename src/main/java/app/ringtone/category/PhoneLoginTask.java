/*
 * Posts work back onto the UI thread of loginUtils.activity, which must be an Activity. There it
 * closes the login page and sends the token to the server login, and PhoneLoginResponseListener
 * receives the reply.
 */
package app.ringtone.category;

import android.app.Activity;

import com.solritec.quanmin.net.ServerApi;

public class PhoneLoginTask implements Runnable {

    public final LoginPhoneUtils loginUtils;
    public final String token;

    public PhoneLoginTask(LoginPhoneUtils loginUtils, String token) {
        this.loginUtils = loginUtils;
        this.token = token;
    }

    @Override
    public void run() {
        ((Activity) loginUtils.activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //登录请求
                loginUtils.verifyHelper.quitLoginPage();
                ServerApi.loginByPhone(token,new PhoneLoginResponseListener(loginUtils));
            }
        });

    }
}
