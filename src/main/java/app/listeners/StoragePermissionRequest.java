/*
 * Confirm handler that asks for external storage read and write permissions. The answer arrives in
 * the activity's permission result callback under request code 10001.
 */
package app.listeners;

import androidx.core.app.ActivityCompat;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class StoragePermissionRequest implements PermissionCheckDialog.OnConfirmListener {
    public final MainActivity activity;

    public StoragePermissionRequest(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ActivityCompat.requestPermissions(activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                10001);
    }
}
