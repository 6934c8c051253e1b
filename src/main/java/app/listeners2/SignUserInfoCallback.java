package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.VipSignActivity;
import com.solritec.quanmin.bean.EB_UpdateUserInfo;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The user info asked after signing: stored and announced (EB_UpdateUserInfo), then the screen leaves as back
 * does; a failed request leaves the user as it was.
 */
public class SignUserInfoCallback implements OnResponseListener {
    public final VipSignActivity activity;

    public SignUserInfoCallback(VipSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        MyApplication.setUserInfo((UserInfo) data);
        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        activity.onBackPressed();
    }

    @Override
    public void onError(String code, String msg, String detail) {
        activity.onBackPressed();
    }
}
