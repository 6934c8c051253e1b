/*
 * Sends the user again to this app's system write-settings page. It builds the same
 * package-targeted, new-task intent as WriteSettingsRequestAction.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class WriteSettingsRetryAction implements PermissionCheckDialog.OnConfirmListener {
    public final MainActivity activity;

    public WriteSettingsRetryAction(MainActivity activity) {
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
