package app.main.core.listener;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.fragment.MyFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * The user info for the Mine tab (asked on every resume and after a like changed the collections):
 * stores the user, then shows it and reloads the collections and the tab counts. A failed request
 * leaves the tab as it is, and so does an answer that comes after the tab's views are gone.
 */
public class UserInfoCallback implements OnResponseListener {
    public final MyFragment fragment;

    public UserInfoCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        MyApplication.setUserInfo((UserInfo) data);
        if (fragment.getView() == null) {
            return;
        }
        fragment.updateUI();
        fragment.myDatasListAdapter.refresh();
        fragment.updateTabTitles();
        fragment.updateDownloadCount();
    }

    @Override
    public void onError(String code, String msg, String detail) {
    }
}
