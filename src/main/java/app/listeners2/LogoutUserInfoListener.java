/*
 * Handles the response to the visitor login sent after a logout. On success it stores the returned
 * authorization and user id, then requests that user's info, and AccountSaveResponseListener
 * receives the reply. On failure it only shows a toast asking the user to check the network.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.AccountActivity;
import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * 请求完退出登录后 需要重新拉取用户最新信息
 */
public class LogoutUserInfoListener implements OnResponseListener {
    public final AccountActivity activity;

    public LogoutUserInfoListener(AccountActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(String errorCode, String message, String requestPath) {
        // 请求失败 提示检查网络
        ToastUtils.showToast(activity, "请先检查网络");
    }

    @Override
    public void onSuccess(Object o) {
        // The new visitor's token and user id are stored first, so the refresh fetches that user.
        LoginNewBean login = (LoginNewBean) o;
        CommonUtils.setAuthorization(activity, login.getAuthorization());
        MyApplication.setUserId(login.getUserId());
        Net.get().clear();
        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new AccountSaveResponseListener(activity));
        // The success toast appears as soon as the info request is sent, before that request's
        // response arrives.
        ToastUtils.showToast(activity, "退出登录成功");
    }
}
