/*
 * Last step of the deregister, login and user-info chain from AboutUsActivity. On success it
 * stores the UserInfo in MyApplication and closes the activity. Errors are ignored, and the
 * activity stays open.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.AboutUsActivity;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

public class UserInfoResponseListener implements OnResponseListener {

    public final AboutUsActivity activity;

    public UserInfoResponseListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // data must already be a parsed UserInfo, unlike the raw JSON string that
        // LoginResponseListener receives.
        MyApplication.setUserInfo((UserInfo) data);
        activity.finish();
    }

    @Override
    public void onError(String resultCode, String msg, String detailMsg) {

    }
}
