/*
 * Confirm callback of PermissionCheckDialog that opens the system screen for all-files access from
 * PlayMusicActivity. The intent carries no package data, so the screen shows the app list rather
 * than this app's own page.
 */
package app.listeners2;

import android.content.Intent;

import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

// 权限检查对话框的回调  -> 跳转到“所有文件的访问权限”设置
public final class ManageFilesPermissionAction implements PermissionCheckDialog.ConfirmCallback {
    public final PlayMusicActivity activity;

    public ManageFilesPermissionAction(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback() {
        this.activity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
    }
}
