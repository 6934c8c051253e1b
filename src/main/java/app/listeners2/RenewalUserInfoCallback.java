package app.listeners2;

import com.solritec.quanmin.activity.VipRenewalActivity;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * The user info asked after a paid renewal: stored and the screen closed (VipResultRunnable); a failed request
 * closes it with the user left as it was (VipRenewalFinishRunnable).
 */
public class RenewalUserInfoCallback implements OnResponseListener {
    public final VipRenewalActivity activity;

    public RenewalUserInfoCallback(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.runOnUiThread(new VipResultRunnable(data, activity));
    }

    @Override
    public void onError(String code, String msg, String detail) {
        activity.runOnUiThread(new VipRenewalFinishRunnable(activity));
    }
}
