/*
 * Applies a purchase result in VipRenewalActivity. The held data, which must be a UserInfo,
 * becomes the app's user info. Result code 2002 is then set and the page is closed.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.VipRenewalActivity;
import com.solritec.quanmin.bean.UserInfo;

public final class VipResultRunnable implements Runnable {
    public final Object data;
    public final VipRenewalActivity activity;

    public VipResultRunnable(Object data, VipRenewalActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyApplication.setUserInfo((UserInfo) this.data);
        this.activity.setResult(2002);
        this.activity.closePage();
    }
}
