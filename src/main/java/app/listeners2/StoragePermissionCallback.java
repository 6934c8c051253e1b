package app.listeners2;

import androidx.core.app.ActivityCompat;

import com.solritec.quanmin.activity.SearchMusicActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

import java.util.Objects;

/**
 * 存储权限回调，用于 PermissionCheckDialog 请求存储和读取权限。
 */
public final class StoragePermissionCallback implements PermissionCheckDialog.ConfirmCallback {
    public final SearchMusicActivity activity;

    public StoragePermissionCallback(SearchMusicActivity searchMusicActivity) {
        this.activity = searchMusicActivity;
    }

    @Override // com.solritec.quanmin.dialog.PermissionCheckDialog.ConfirmCallback
    public final void requestStoragePermission() {
        Objects.requireNonNull(activity);
        // Write and read storage are requested together. The result comes back to the activity's
        // onRequestPermissionsResult with request code 10001, and that handler must check for the
        // same code.
        // 请求写入和读取外部存储权限
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 10001);
    }
}
