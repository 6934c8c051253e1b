package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.dialog.PermissionRequestDialog;

public final class PermissionRequestConfirmListener implements View.OnClickListener {
    public final PermissionRequestDialog dialog;

    public PermissionRequestConfirmListener(PermissionRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        PermissionRequestDialog this$0 = this.dialog;
        this$0.dismiss();
        PermissionRequestDialog.OnConfirmListener onConfirmListener = this$0.listener;
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }
}
