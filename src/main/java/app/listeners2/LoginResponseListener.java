/*
 * Handles the login reply in the chain that AboutUsActivity starts after deregistering. On success
 * it parses the JSON string into a LoginNewBean, stores the authorization and user id, then
 * requests user info with UserInfoResponseListener. On error it shows a check-your-network toast
 * and closes the activity.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.AboutUsActivity;
import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.net.LoginNet;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;
import app.ringtone.category.CommonUtils;

public class LoginResponseListener implements OnResponseListener {

    public final AboutUsActivity activity;

    public LoginResponseListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // data comes as a raw JSON string. A null body skips storing the token and skips the
        // user-info request.
        String res = (String) data;
        Net.get().clear();
        LoginNet.get().clear();
        if (res != null) {
            LoginNewBean bean = ToastUtils.fromJson(res, LoginNewBean.class);
            CommonUtils.saveAuthorization(MyApplication.getInstance(), bean.getAuthorization());

            MyApplication.setUserId((bean.getUserId()));

            // Next step of the chain. UserInfoResponseListener closes the activity once the user
            // info arrives.
            ServerApi.getUserInfo(CommonUtils.getAuthorization
                    (activity), new UserInfoResponseListener(activity));
        }
    }

    @Override
    public void onError(String resultCode, String msg, String detailMsg) {
        ToastUtils.showToast(activity, "请先检查网络");
        activity.finish();
    }
}
