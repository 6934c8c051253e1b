package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.VipPayActivity;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * The user info asked after a paid order on the pay screen: stored, then the screen leaves; a failed request
 * leaves it with the user as it was.
 */
public class UserInfoCallback implements OnResponseListener {
    public final VipPayActivity activity;

    public UserInfoCallback(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        MyApplication.setUserInfo((UserInfo) data);
        activity.exitActivity();
    }

    @Override
    public void onError(String code, String msg, String detail) {
        activity.exitActivity();
    }
}
