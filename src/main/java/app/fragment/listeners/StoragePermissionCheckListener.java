/*
 * When the permission dialog asks for it, requests write and read external storage through
 * MediaChildAdFragment with request code 0, so the answer reaches that fragment's
 * onRequestPermissionsResult.
 */
package app.fragment.listeners;

import com.solritec.quanmin.dialog.PermissionCheckDialog;
import com.solritec.quanmin.fragment.MediaChildAdFragment;

/**
 * 权限检查回调
 */
public final class StoragePermissionCheckListener implements PermissionCheckDialog.OnRequestListener {
    public final MediaChildAdFragment mediaFragment;

    public StoragePermissionCheckListener(MediaChildAdFragment fragment) {
        this.mediaFragment = fragment;
    }

    @Override
    public final void onRequestPermissions() {
        mediaFragment.requestPermissions(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
    }
}
