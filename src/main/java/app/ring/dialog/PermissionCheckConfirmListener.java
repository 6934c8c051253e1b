/*
 * Confirm handler of the permission-check dialog: it runs the dialog's callback, if one is set,
 * before dismissing, so the callback runs while the dialog is still showing.
 */
package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class PermissionCheckConfirmListener implements View.OnClickListener {
    public final PermissionCheckDialog dialog;

    public PermissionCheckConfirmListener(PermissionCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        PermissionCheckDialog.ConfirmCallback callback = dialog.listener;
        if (callback != null) {
            callback.onCallback();
        }
        dialog.dismiss();
    }
}
