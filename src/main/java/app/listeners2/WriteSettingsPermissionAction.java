/*
 * Confirm callback of PermissionCheckDialog for RingListDetailsActivity that opens the system page
 * for allowing an app to modify system settings. The package: URI built from the app's own package
 * name targets this app's entry rather than the full list. For example, a package named x.y gives
 * package:x.y.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.solritec.quanmin.activity.RingListDetailsActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

import app.common.helper.log.LogHelper;

// 跳转到授权修改系统设置
public final class WriteSettingsPermissionAction implements PermissionCheckDialog.ConfirmCallback {
    public final RingListDetailsActivity activity;

    public WriteSettingsPermissionAction(RingListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback() {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.setData(Uri.parse(LogHelper.newStringBuilder("package:").append(activity.getPackageName()).toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
