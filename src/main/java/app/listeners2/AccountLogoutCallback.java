package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.AccountActivity;
import com.solritec.quanmin.net.LoginNet;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;

import app.ring.dialog.ConfirmDialog;
import app.ringtone.category.CommonUtils;

/**
 * 退出登录回调：清除本地用户信息和登录凭证后通知服务端
 */
public class AccountLogoutCallback implements ConfirmDialog.ConfirmDialogCallback {
    public final AccountActivity activity;

    public AccountLogoutCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    /**
     * The logout work runs in onCancel, which the dialog's 确定 button calls (see ConfirmDialog),
     * while onConfirm (its 取消) does nothing. Local user data and the authorization are cleared
     * before the server request is sent.
     */
    @Override
    public void onCancel() {
        // 1、清除用户信息
        Net.get().clear();
        MyApplication.setUserInfo(null);
        MyApplication.setUserId(null);
        CommonUtils.setAuthorization(activity, null);
        // 2、清除登录凭证并通知服务端
        Net.get().clear();
        LoginNet.get().clear();
        CommonUtils.setAuthorization(activity, null);
        // The server reply goes to LogoutUserInfoListener, which then refreshes the user info.
        ServerApi.loginByWx(0, "", new LogoutUserInfoListener(activity));
    }
}
