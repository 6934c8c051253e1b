package app.listeners2;

import com.solritec.quanmin.activity.AccountActivity;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;

/**
 * 注销请求回调：失败时提示并关闭页面，成功时提示并拉取服务端用户信息
 */
public class AccountDeleteResponseListener implements OnResponseListener {
    public final AccountActivity activity;

    public AccountDeleteResponseListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message, String requestPath) {
        // 弹出错误提示
        ToastUtils.showToast(activity, message);
        // Any error shows the server message and then always closes the account page. Nothing is
        // retried.
        activity.finish();
    }

    /**
     * 注销成功后 需要重新拉取用户最新信息: the deleted user is gone from the server, so a new
     * visitor logs in (LogoutUserInfoListener) and is fetched
     */
    @Override
    public void onSuccess(Object o) {
        ToastUtils.showToast(activity, "注销成功");
        // The success toast comes first. The new visitor's login and user info are handled by
        // LogoutUserInfoListener, not by this class.
        ServerApi.loginByWx(0, "", new LogoutUserInfoListener(activity));
    }
}
