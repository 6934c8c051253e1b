/*
 * Click handler in VipRenewalActivity that opens WebViewActivity through its start helper, passing
 * the argument 2.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.VipRenewalActivity;
import com.solritec.quanmin.activity.WebViewActivity;

public final class VipRenewalWebClickListener implements View.OnClickListener {
    public final VipRenewalActivity activity;

    public VipRenewalWebClickListener(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        WebViewActivity.start(this.activity, 2);
    }
}
