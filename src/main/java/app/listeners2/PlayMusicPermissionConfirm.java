/*
 * Confirm handler of PermissionRequestDialog for PlayMusicActivity. It pushes the dialog's
 * permission names onto the activity's permissionStack, then asks the activity to request the next
 * one. Each item must be a String, or the cast fails.
 */
package app.listeners2;

import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.dialog.PermissionRequestDialog;

import java.util.List;

// 权限请求对话框的确定点击事件  -> 置入权限栈并请求
public final class PlayMusicPermissionConfirm implements PermissionRequestDialog.OnConfirmListener {
    public final PlayMusicActivity activity;
    public final List items;

    public PlayMusicPermissionConfirm(PlayMusicActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onConfirm() {
        // 倒序入栈，使列表中的第一个权限最先被请求
        int size = items.size();
        // For items [A, B, C], C is pushed first, then B, then A, which leaves A on top.
        while (--size >= 0) {
            activity.permissionStack.push((String) items.get(size));
        }
        activity.requestNextPermission();
    }
}
