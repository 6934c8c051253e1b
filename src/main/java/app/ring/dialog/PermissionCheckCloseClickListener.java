package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class PermissionCheckCloseClickListener implements View.OnClickListener {
    public final PermissionCheckDialog dialog;

    public PermissionCheckCloseClickListener(PermissionCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        PermissionCheckDialog this$0 = this.dialog;
        this$0.dismiss();
    }
}
