/*
 * Handles a user info response on the mobile login screen. It stores the returned UserInfo in the
 * application and fills the phone field from it, and errors do nothing.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.LoginMobileAfterActivity;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

public class LoginMobileSuccessListener implements OnResponseListener {

    public final LoginMobileAfterActivity activity;

    public LoginMobileSuccessListener(LoginMobileAfterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        UserInfo userInfo = (UserInfo) t;
        MyApplication.setUserInfo(userInfo);
        // Reads the value back through MyApplication.getUserInfo rather than the local variable,
        // so the field shows what the application now holds.
        activity.et_phone.setText(MyApplication.getUserInfo().getPhoneNo());
    }

    @Override
    public void onError(String tag, String code, String message) {
    }
}
