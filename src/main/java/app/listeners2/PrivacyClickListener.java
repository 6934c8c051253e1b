/*
 * A tap on the renewal screen's privacy link starts WebViewActivity with type 1, using the stored
 * activity as the context. The tapped view itself is not used.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.VipRenewalActivity;
import com.solritec.quanmin.activity.WebViewActivity;

/**
 * Opens the privacy policy (WebViewActivity type 1) from the renewal screen.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final VipRenewalActivity activity;

    public PrivacyClickListener(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(activity, 1);
    }
}
