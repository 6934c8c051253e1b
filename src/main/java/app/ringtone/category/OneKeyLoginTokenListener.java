/*
 * Handles the token result of the one-key login page, and both callbacks first dismiss the
 * progress dialog. On success, code 600001 is only logged, while 600000 stores the token and hands
 * a PhoneLoginTask to TaskExecutor's executor. On failure the login page is closed, and the
 * fallback callback runs for every result except a parsed 700000.
 */
package app.ringtone.category;

import android.app.ProgressDialog;
import android.util.Log;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

public class OneKeyLoginTokenListener implements UMTokenResultListener {
    public final LoginPhoneUtils loginUtils;

    public OneKeyLoginTokenListener(LoginPhoneUtils loginUtils) {
        this.loginUtils = loginUtils;
    }

    @Override
    public void onTokenSuccess(String s) {
        if(loginUtils.progressDialog != null){
            loginUtils.progressDialog.dismiss();
        }
        try {
            UMTokenRet tokenRet = UMTokenRet.fromJson(s);
            // Success codes other than 600000 and 600001 are neither logged nor acted on.
            if ("600001".equals(tokenRet.getCode())){
                Log.i("LoginPhoneUtils", "唤起授权页成功：" + s);
            }
            if ("600000".equals(tokenRet.getCode())){
                Log.i("LoginPhoneUtils", "获取token成功：" + s);
                loginUtils.token = tokenRet.getToken();
                Runnable runnable = new PhoneLoginTask(loginUtils, loginUtils.token);
                TaskExecutor.executor.execute(runnable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onTokenFailed(String s) {
        Log.e("LoginPhoneUtils", "一键登录获取token失败："+s);
        ProgressDialog progressDialog = loginUtils.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            UMTokenRet tokenRet = UMTokenRet.fromJson(s);
            if ("700000".equals(tokenRet.getCode())) {
                loginUtils.verifyHelper.quitLoginPage();
                return;
            }
        } catch (Exception ex) {
            // A failure string that cannot be parsed falls through to closing the page and running
            // the fallback.
            ex.printStackTrace();
        }
        // 除"700000"外的结果都会走到这里
        loginUtils.verifyHelper.quitLoginPage();
        if (loginUtils.callback != null) loginUtils.callback.onFallback();

    }
}
