/*
 * Handles the user info returned after a VIP purchase. It stores the UserInfo in the application,
 * makes two server calls and closes the VIP screen.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.BecomeVipActivityNew;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

public class BecomeVipPaySuccessListener implements OnResponseListener {

    public final BecomeVipActivityNew activity;

    public BecomeVipPaySuccessListener(BecomeVipActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        UserInfo info = (UserInfo) t;
        MyApplication.setUserInfo(info);
        ServerApi.postPayType(0);
        // Reads the application's cachedString and loginState after setUserInfo has run.
        ServerApi.postOperation(MyApplication.cachedString, MyApplication.loginState, 6);
        activity.finish();
    }

    /**
     * An empty error handler, so on failure the VIP screen stays open.
     */
    @Override
    public void onError(String tag, String code, String message) {}
}
