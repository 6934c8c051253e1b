/*
 * Confirm callback of the permission-check dialog. It sends the search-music activity to the
 * system screen for the all-files-access permission.
 */
package app.listeners2;

import android.content.Intent;
import android.provider.Settings;

import com.solritec.quanmin.activity.SearchMusicActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class AllFilesPermissionListener implements PermissionCheckDialog.ConfirmCallback {
    public final SearchMusicActivity activity;

    public AllFilesPermissionListener(SearchMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpenSettings() {
        // No package URI is set, so the system opens its general all-files-access list and not
        // this app's own page.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
    }

}
