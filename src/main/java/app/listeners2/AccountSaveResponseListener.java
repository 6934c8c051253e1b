/*
 * Handles the response to an account save request. On success it stores the returned UserInfo in
 * the application and closes the account screen. On error it closes the screen without storing
 * anything.
 */
package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.AccountActivity;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

public class AccountSaveResponseListener implements OnResponseListener {

    public final AccountActivity activity;

    public AccountSaveResponseListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String tag, String code, String message) {
        activity.finish();
    }

    @Override
    public void onSuccess(Object t) {
        // The cast expects the response object to be a UserInfo, and any other type throws
        // ClassCastException.
        UserInfo userInfo = (UserInfo) t;
        MyApplication.setUserInfo(userInfo);
        activity.finish();
    }
}
