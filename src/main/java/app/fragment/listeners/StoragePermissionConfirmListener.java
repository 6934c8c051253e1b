package app.fragment.listeners;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.solritec.quanmin.dialog.PermissionRequestDialog;
import com.solritec.quanmin.fragment.MediaChildAdFragment;

import java.util.List;

/**
 * 权限弹窗确认回调
 */
public final class StoragePermissionConfirmListener implements PermissionRequestDialog.OnConfirmListener {
    /**
     * The fragment's permissionStack holds the permissions still to ask for, and it
     * outlives this listener.
     */
    public final MediaChildAdFragment mediaFragment;
    public final List pendingPermissions;

    public StoragePermissionConfirmListener(MediaChildAdFragment fragment, List permissions) {
        this.mediaFragment = fragment;
        this.pendingPermissions = permissions;
    }

    @Override
    public final void onConfirm() {
        // 将待授权权限压入栈中
        // Pushed back to front, so the first list item ends on top and is popped first; for [A,
        // B], B is pushed, then A, and pop returns A.
        for (int i = pendingPermissions.size() - 1; i >= 0; i--) {
            mediaFragment.permissionStack.push((String) pendingPermissions.get(i));
        }
        
        if (mediaFragment.permissionStack.size() != 0) {
            // Only the top entry is handled here; the entries below stay on the stack for later.
            String nextPermission = (String) mediaFragment.permissionStack.pop();
            //判断若捕捉到的权限是android.settings.MANAGE_ALL_FILES_ACCESS权限并且获手机是Android 11+, 
            if (nextPermission.equals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
               //判断系统当前是否已授权全部文件权限
               if (!Environment.isExternalStorageManager()) {
                  //跳转至权限申请页面
                  mediaFragment.startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 200);
                  // All-files access is asked for only on API 30+ when it is not yet granted;
                  // otherwise the check below still runs on the same entry.
                  return;
               }
            }
            //判断若捕捉到的权限是android.permission.READ_EXTERNAL_STORAGE, 此时应该先申请android.permission.WRITE_EXTERNAL_STORAGE
            if (nextPermission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
               // Drops one more entry, the one pushed for the list item after READ, because WRITE
               // and READ are then asked for together under request code 200.
               mediaFragment.permissionStack.pop();
               //直接一下子申请下面的列表所包含的权限
               ActivityCompat.requestPermissions(mediaFragment.requireActivity(),
                     new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
            }
         }
    }
}
