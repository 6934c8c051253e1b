package app.ringtone.category;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;

/**
 * The server's answer to a one-key login token: the new authorization and user id are stored,
 * then the user is fetched for LoginSuccessListener.
 */
public class PhoneLoginResponseListener implements OnResponseListener {
    public final LoginPhoneUtils loginUtils;

    public PhoneLoginResponseListener(LoginPhoneUtils loginUtils) {
        this.loginUtils = loginUtils;
    }

    @Override
    public void onSuccess(Object o) {
        LoginNewBean login = (LoginNewBean) o;
        CommonUtils.setAuthorization(loginUtils.activity, login.getAuthorization());
        MyApplication.setUserId(login.getUserId());
        Net.get().clear();
        ServerApi.getUserInfo(login.getUserId(), new LoginSuccessListener(loginUtils));
    }

    @Override
    public void onError(String code, String msg, String path) {
        ToastUtils.showToast(loginUtils.activity, msg);
    }
}
