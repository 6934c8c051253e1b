/*
 * Dialog confirm callback that queues the given permissions on the search activity. It then starts
 * requesting them one at a time through requestNextPermission.
 */
package app.listeners2;

import com.solritec.quanmin.activity.SearchActivity;
import com.solritec.quanmin.dialog.PermissionRequestDialog;

import java.util.List;

/**
 * 权限弹窗回调：点击确定时继续申请权限
 */
public final class PermissionConfirmListener implements PermissionRequestDialog.OnConfirmListener {
    public final SearchActivity activity;
    public final List permissions;

    public PermissionConfirmListener(SearchActivity activity, List permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onConfirm() {
        // Pushes run from last to first, so the list's first permission ends up on top. For
        // example, [A, B, C] pushes C, B, A, and A is requested first.
        for (int i = permissions.size(); --i >= 0; ) {
            activity.pendingPermissions.push((String) permissions.get(i));
        }
        activity.requestNextPermission();
    }
}
