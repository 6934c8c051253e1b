package app.listeners2;

import android.os.Handler;
import android.util.Log;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.HomeSplashActivity;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

public class SplashUserInfoListener implements OnResponseListener {
    public final HomeSplashActivity activity;

    public SplashUserInfoListener(HomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg, String err) {
        // Only logs; splashTask is not posted from this path.
        Log.d("SplashUser", "onError: " + msg);
    }

    @Override
    public void onSuccess(Object obj) {
        MyApplication.setUserInfo((UserInfo) obj);

        // new Handler() binds to the calling thread's looper, so this callback must arrive on a
        // looper thread.
        new Handler().postDelayed(activity.splashTask, 30);
    }
}
