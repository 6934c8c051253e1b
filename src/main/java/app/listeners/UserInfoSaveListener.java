/*
 * Stores the saved user profile application-wide. The success data must be a UserInfo or the cast
 * throws. Errors are ignored.
 */
package app.listeners;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

//保存个人信息回调
public class UserInfoSaveListener implements OnResponseListener {
    public UserInfoSaveListener(MainActivity activity) {

    }

    @Override
    public void onSuccess(Object data) {
        UserInfo userInfo = (UserInfo) data;
        MyApplication.setUserInfo(userInfo);
    }

    @Override
    public void onError(String code, String msg, String msgInfo) {

    }
}
