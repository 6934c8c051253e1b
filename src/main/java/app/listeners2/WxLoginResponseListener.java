/*
 * Handles the WeChat login response. On success it stores the returned token and user id, then
 * requests the user's info, and UserInfoListener receives the reply.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.LoginByWxActivity;
import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

public class WxLoginResponseListener implements OnResponseListener {
    public final LoginByWxActivity activity;

    public WxLoginResponseListener(LoginByWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        LoginNewBean loginNewBean = (LoginNewBean) o;
        // Net.get().clear() runs before the new token is saved and before the info request is
        // sent.
        Net.get().clear();
        String token = loginNewBean.getAuthorization();
        CommonUtils.setAuthorization(activity, token);
        MyApplication.setUserId(loginNewBean.getUserId());
        // The id is read back through CommonUtils.getUserId rather than taken from the bean, so
        // the request uses whatever that helper returns after setUserId.
        String userId = CommonUtils.getUserId(activity);
        ServerApi.getUserInfo(userId, new UserInfoListener(activity));
    }

    /**
     * The login page stays open and shows the error's message.
     */
    @Override
    public void onError(String errorCode, String message, String requestPath) {
        ToastUtils.showToast(activity, message);
    }
}
