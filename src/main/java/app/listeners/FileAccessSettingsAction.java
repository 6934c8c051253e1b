/*
 * Confirm handler for a permission dialog that opens the system screen where the user can grant
 * this app access to manage all files.
 */
package app.listeners;

import android.content.Intent;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class FileAccessSettingsAction implements PermissionCheckDialog.OnConfirmListener {
    public final MainActivity activity;

    public FileAccessSettingsAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
    }
}
