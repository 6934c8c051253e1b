/*
 * Confirm handler of the permission-request dialog: it dismisses first and then calls the optional
 * listener, the reverse of the permission-check confirm order.
 */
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
        dialog.dismiss();
        PermissionRequestDialog.OnConfirmListener onConfirmListener = dialog.listener;
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }
}
