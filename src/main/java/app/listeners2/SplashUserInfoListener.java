package app.listeners2;

import android.os.Handler;
import android.util.Log;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.HomeSplashActivity;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ringtone.category.CommonUtils;

public class SplashUserInfoListener implements OnResponseListener {
    public final HomeSplashActivity activity;

    public SplashUserInfoListener(HomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg, String err) {
        Log.d("SplashUser", "onError: " + msg);
        // The server refused the stored token (not a network failure): drop it and start as a first
        // start does, with a new visitor.
        if (!"-1".equals(code)) {
            CommonUtils.saveAuthorization(activity, null);
            activity.enterApp();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        MyApplication.setUserInfo((UserInfo) obj);

        // new Handler() binds to the calling thread's looper, so this callback must arrive on a
        // looper thread.
        new Handler().postDelayed(activity.splashTask, 30);
    }
}
