/*
 * When the user confirms in the permission dialog on the ring edit list, asks the system for
 * external storage write and read permissions.
 */
package app.listeners2;

import androidx.core.app.ActivityCompat;

import com.solritec.quanmin.activity.EditRingListActivity;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

public final class EditRingPermissionListener implements PermissionCheckDialog.ConfirmCallback {

    public final EditRingListActivity activity;

    public EditRingPermissionListener(EditRingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted() {
        // The system hands request code 100 back to the activity's permission result callback,
        // which lets the result be matched to this request.
        ActivityCompat.requestPermissions(activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                100);
    }

}
