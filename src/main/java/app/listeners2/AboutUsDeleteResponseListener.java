/*
 * Handles a successful deregistration reply. It shows a toast and calls clear() on the Net and
 * LoginNet instances returned by get(). It then saves a null authorization and starts a new login,
 * whose reply LoginResponseListener handles. Errors are ignored.
 */
package app.listeners2;

import com.solritec.quanmin.activity.AboutUsActivity;
import com.solritec.quanmin.net.LoginNet;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;
import app.ringtone.category.CommonUtils;

public class AboutUsDeleteResponseListener implements OnResponseListener {

    public final AboutUsActivity activity;

    public AboutUsDeleteResponseListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.showToast(this.activity, "注销成功");
        Net.get().clear();
        LoginNet.get().clear();
        CommonUtils.saveAuthorization(activity, null);
        // The chain continues from here: LoginResponseListener stores the new token, then requests
        // user info, which closes the activity.
        ServerApi.login(new LoginResponseListener(activity));
    }

    @Override
    public void onError(String resultCode, String msg, String detailMsg) {

    }
}
