/*
 * Closes the permission check dialog when its close view is tapped.
 */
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
        // Only dismisses; no callback or other state is touched.
        dialog.dismiss();
    }
}
