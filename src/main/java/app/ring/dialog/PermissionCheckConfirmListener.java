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
        PermissionCheckDialog this$0 = this.dialog;
        PermissionCheckDialog.ConfirmCallback callback = this$0.listener;
        if (callback != null) {
            callback.onCallback();
        }
        this$0.dismiss();
    }
}
