/*
 * Handles the result of the one-key login environment check for a LoginPhoneUtils. A success
 * string with code 600024 starts page acceleration with a 5000 timeout and resumes any waiting
 * login. Any other code, or a failed check, shows a toast and hands control to the callback's
 * fallback.
 */
package app.ringtone.category;

import android.util.Log;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import app.utils.ToastUtils;

public class AccelerateLoginTokenListener implements UMTokenResultListener {
    public final LoginPhoneUtils loginUtils;

    public AccelerateLoginTokenListener(LoginPhoneUtils loginUtils) {
        this.loginUtils = loginUtils;
    }
    @Override
    public void onTokenSuccess(String s) {
        try {
            Log.i("LoginPhoneUtils", "checkEnvAvailable：" + s);
            if ("600024".equals(UMTokenRet.fromJson(s).getCode())) {
                //预取号成功，调用加速
                loginUtils.verifyHelper.accelerateLoginPage(5000, new AccelerateLoginPageListener(loginUtils));
                // startLogin runs here only if pendingLogin was already set.
                if (loginUtils.pendingLogin) loginUtils.startLogin();
            }else {
                ToastUtils.showToast(loginUtils.activity, "检测到网络环境不支持一键登录"+s);
                if (loginUtils.callback!=null) loginUtils.callback.onFallback();

            }
        } catch (Exception e) {
            // If fromJson throws, the exception is only printed, so neither acceleration nor
            // fallback happens.
            e.printStackTrace();
        }
    }

    @Override
    public void onTokenFailed(String s) {
        // Only the failure path clears accelerating; the success path leaves it as it was.
        loginUtils.accelerating = false;
        Log.e("LoginPhoneUtils", "checkEnvAvailable：" + s);
        if (loginUtils.callback != null) loginUtils.callback.onFallback();
        ToastUtils.showToast(loginUtils.activity, "请检查手机移动网络数据是否打开");
    }
}
