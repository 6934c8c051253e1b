/*
 * Privacy-settings screen: getLayoutId names the layout and setupContent titles the page and gives
 * each of its four rows its own listener object, each built with this activity.
 */
package com.solritec.quanmin.activity;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.BaseActivity;

import app.listeners2.PermissionSettingClickListener;
import app.listeners2.SecretSettingCloseListener;
import app.listeners2.SecretSettingWebClickListener;
import app.listeners2.SecretSettingWebViewListener;

/**
 * 隐私设置
 */
public class SecretSettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_setting;
    }

    @Override
    public void setupContent() {
        setTitleText("隐私设置");
        // Each listener receives the activity itself, so what a tap on that row does is decided in
        // the listener class, not here.
        findViewById(R.id.tv_close).setOnClickListener(new SecretSettingCloseListener(this));
        findViewById(R.id.tv_secret_web).setOnClickListener(new SecretSettingWebClickListener(this));
        findViewById(R.id.tv_secret_web_view).setOnClickListener(new SecretSettingWebViewListener(this));
        findViewById(R.id.tv_permission).setOnClickListener(new PermissionSettingClickListener(this));
    }
}
