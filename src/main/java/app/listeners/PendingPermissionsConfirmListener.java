/*
 * Confirm handler that queues the dialog's permissions on the activity's stack and starts
 * processing them.
 */
package app.listeners;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.dialog.PermissionRequestDialog;

import java.util.List;

public final class PendingPermissionsConfirmListener implements PermissionRequestDialog.OnConfirmListener {
    public final MainActivity activity;
    public final List pendingPermissions;

    public PendingPermissionsConfirmListener(MainActivity activity, List pendingPermissions) {
        this.activity = activity;
        this.pendingPermissions = pendingPermissions;
    }

    @Override
    public final void onConfirm() {
        // 倒序入栈，使第一个权限最先被申请
        int size = pendingPermissions.size();
        // Pushing from last to first leaves the first item on top: [A, B, C] pushes C, B, A, so A
        // is handled first. An empty list pushes nothing, but processing still starts. Each
        // element must be a String or the cast throws.
        while (--size >= 0) {
            activity.pendingPermissions.push((String) pendingPermissions.get(size));
        }
        activity.handlePendingPermission();
    }
}
