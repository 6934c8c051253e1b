/*
 * Once a WeChat login call succeeds, requests the stored user's info and passes the reply to
 * UserInfoListener. The response object itself is not read.
 */
package app.listeners2;

import com.solritec.quanmin.activity.LoginByWxActivity;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * 微信登录信息获取之后，拉取用户信息
 */
public class WxLoginUserInfoListener implements OnResponseListener {
    public final LoginByWxActivity activity;

    public WxLoginUserInfoListener(LoginByWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message, String requestPath) {
        ToastUtils.showToast(activity, message);
    }

    @Override
    public void onSuccess(Object o) {
        // The user id comes from CommonUtils, so it must already be saved when this response
        // arrives. A failure shows the server message and leaves the page open.
        String userId = CommonUtils.getUserId(activity);
        ServerApi.getUserInfo(userId, new UserInfoListener(activity));
    }
}
