/*
 * Builds the permission list in code, with no layout file: a vertical LinearLayout of text rows,
 * each starting a fixed settings Intent when tapped.
 */
package com.solritec.quanmin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.util.DisplayUtils;

/**
 * 权限设置: the permissions the app asks for, each row opening the system settings where it is granted.
 */
public class PermissionSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("权限设置");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // The "package:" URI points the app-details and write-settings screens at this app; the
        // notification-listener screen is started without one.
        Uri app = Uri.parse("package:" + getPackageName());
        addRow(list, "存储权限", new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app));
        // Storage and phone open the same app-details screen.
        addRow(list, "电话权限", new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app));
        addRow(list, "修改系统设置", new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, app));
        addRow(list, "通知使用权", new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        setContentView(list);
    }

    private void addRow(LinearLayout list, String label, Intent intent) {
        TextView row = new TextView(this);
        row.setText(label + " >");
        // 12 dp is turned into pixels so the padding keeps its size across screen densities.
        int padding = DisplayUtils.dp2px(this, 12);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> startActivity(intent));
        list.addView(row);
    }
}
