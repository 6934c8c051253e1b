package app.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.solritec.quanmin.activity.VipSignActivity;
import com.svkj.lib_trackz.TrackCallback;

import app.utils.ToastUtils;

/**
 * The auto-renew signing request: its answer is the signing page, opened for request 10001 (VipSignActivity
 * refreshes the user when it returns). A refused request shows "签约失败" and leaves as back does.
 */
public class UserSignCallback implements TrackCallback<String> {
    public final VipSignActivity activity;

    public UserSignCallback(VipSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String signUrl) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(signUrl)), 10001);
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showToast(activity, "签约失败");
        activity.onBackPressed();
    }
}
