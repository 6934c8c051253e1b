/*
 * Ends the WeChat login flow. A successful user-info response is stored in the application, then
 * EB_UpdateUserInfo(true) is posted on the default EventBus for subscribers, and then the login
 * activity is closed. Errors are ignored, so the page stays open.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.LoginByWxActivity;
import com.solritec.quanmin.bean.EB_UpdateUserInfo;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.greenrobot.eventbus.EventBus;

public class UserInfoListener implements OnResponseListener {
    public final LoginByWxActivity activity;

    public UserInfoListener(LoginByWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message, String requestPath) {

    }

    @Override
    public void onSuccess(Object o) {
        UserInfo userInfo = (UserInfo) o;
        MyApplication.setUserInfo(userInfo);
        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        activity.finish();
    }
}
