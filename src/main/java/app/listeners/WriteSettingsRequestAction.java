/*
 * Opens the system page where the user can let this app modify system settings. The "package:" URI
 * targets this app's own entry, and the intent starts in a new task.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class WriteSettingsRequestAction implements PermissionCheckDialog.OnConfirmListener {
    public final MainActivity activity;

    public WriteSettingsRequestAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
