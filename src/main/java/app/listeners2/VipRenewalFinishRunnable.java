/*
 * Closes VipRenewalActivity after first setting result code 2002. VipResultRunnable does the same,
 * but it also stores the user info.
 */
package app.listeners2;

import com.solritec.quanmin.activity.VipRenewalActivity;

public final class VipRenewalFinishRunnable implements Runnable {
    public final VipRenewalActivity activity;

    public VipRenewalFinishRunnable(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setResult(2002);
        this.activity.closePage();
    }
}
