/*
 * Runs after a successful phone login. It stores the returned UserInfo app-wide. Then, if
 * LoginPhoneUtils has a callback, it either toasts that the user is already a member or opens the
 * VIP popup. Errors are ignored.
 */
package app.ringtone.category;

import android.app.Activity;
import android.util.Log;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.listeners2.VipPopup;
import app.utils.ToastUtils;

public class LoginSuccessListener implements OnResponseListener {
    public final LoginPhoneUtils loginUtils;

    public LoginSuccessListener(LoginPhoneUtils loginUtils) {
        this.loginUtils = loginUtils;
    }

    @Override
    public void onSuccess(Object o) {
        UserInfo userInfo = (UserInfo) o;
        MyApplication.setUserInfo(userInfo);
        if (loginUtils.callback != null) {
            // The callback must be a PhoneLoginCallback and its context an Activity, or these
            // casts throw ClassCastException.
            PhoneLoginCallback callback = (PhoneLoginCallback) loginUtils.callback;
            Log.d("loginPhoneUtils", "loginSuccess: ");
            if ("1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                ToastUtils.showToast(callback.context, "您已是会员");
            } else {
                // When source is 2, null replaces 2002 as the popup's second argument.
                new VipPopup((Activity) callback.context).show(Boolean.FALSE, callback.source != 2 ? Integer.valueOf(2002) : null, null);
            }
        }
    }

    @Override
    public void onError(String code, String msg, String response) {
    }
}
