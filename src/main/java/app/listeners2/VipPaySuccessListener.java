/*
 * After payment, receives the refreshed user info for BecomeVipActivity. It stores the info in
 * MyApplication, reports the chosen payType and operation code 6 through ServerApi, then closes
 * the activity. An error does nothing and leaves the activity open.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.BecomeVipActivity;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

public class VipPaySuccessListener implements OnResponseListener {
    public final BecomeVipActivity activity;

    public VipPaySuccessListener(BecomeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg, String err) {
    }

    @Override
    public void onSuccess(Object obj) {
        MyApplication.setUserInfo((UserInfo)obj);
        ServerApi.postPayType(activity.payType);
        ServerApi.postOperation(MyApplication.cachedString,MyApplication.loginState,6);
        activity.finish();
    }
}
