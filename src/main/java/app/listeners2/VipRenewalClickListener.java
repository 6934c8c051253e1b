/*
 * Click listener on the VIP renewal screen. A tap calls the activity's exitActivity, which does
 * all of the closing.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.VipRenewalActivity;

public final class VipRenewalClickListener implements View.OnClickListener {
    public final VipRenewalActivity activity;

    public VipRenewalClickListener(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitActivity();
    }
}
