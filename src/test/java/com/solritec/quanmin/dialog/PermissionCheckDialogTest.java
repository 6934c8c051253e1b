package com.solritec.quanmin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.solritec.quanmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionCheckDialogTest {
    /** The hosts give the confirm action under other names than onCallback; each is reached. */
    @Test
    public void confirmRunsTheActionUnderEachName() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StringBuilder ran = new StringBuilder();
        PermissionCheckDialog.Callback2[] listeners = {
                new PermissionCheckDialog.Callback2() {
                    @Override
                    public void onOpenSettings() {
                        ran.append("settings ");
                    }
                },
                new PermissionCheckDialog.Callback2() {
                    @Override
                    public void requestStoragePermission() {
                        ran.append("storage ");
                    }
                },
                new PermissionCheckDialog.Callback2() {
                    @Override
                    public void onPermissionGranted() {
                        ran.append("granted ");
                    }
                },
        };
        for (PermissionCheckDialog.Callback2 listener : listeners) {
            PermissionCheckDialog dialog = new PermissionCheckDialog();
            dialog.setMessage("设置铃声需要访问媒体库权限，才可继续使用");
            dialog.listener = listener;
            dialog.show(host.getSupportFragmentManager().beginTransaction(), "dialog");
            shadowOf(Looper.getMainLooper()).idle();
            dialog.requireView().findViewById(R.id.tv_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isRemoving() || !dialog.isAdded());
        }
        assertEquals("settings storage granted ", ran.toString());
    }
}
