package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.VipRenewalActivity;

/**
 * 协议勾选切换
 */
public final class AgreementToggleListener implements View.OnClickListener {
    public final VipRenewalActivity activity;

    public AgreementToggleListener(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        VipRenewalActivity activity = this.activity;
        // The selected state of imgAgree is the agreement flag VipPayClickListener checks
        // before paying.
        activity.getBinding().imgAgree.setSelected(!activity.getBinding().imgAgree.isSelected());
    }
}
