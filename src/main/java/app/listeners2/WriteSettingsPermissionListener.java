/*
 * Confirm callback of the permission-check dialog. It opens the system screen where the user can
 * let this app modify system settings.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solritec.quanmin.activity.SearchActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class WriteSettingsPermissionListener implements PermissionCheckDialog.ConfirmCallback {
    public final SearchActivity activity;

    public WriteSettingsPermissionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpenSettings() {
        Intent it = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: URI sends the settings screen to this app's own entry, not to a list of
        // apps.
        it.setData(Uri.parse("package:" + activity.getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }
}
