package com.solritec.quanmin.activity;

import android.content.Intent;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.BaseActivity;

import app.listeners2.SettingAboutClickListener;
import app.listeners2.SettingSecretClickListener;
import app.listeners2.SettingSuggestionClickListener;
import app.listeners2.SettingTeenagerClickListener;
import app.listeners2.SettingWebViewClickListener;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void setupContent() {
        setTitleText("设置");
        findViewById(R.id.tv_agreement).setOnClickListener(new SettingWebViewClickListener(this));
        findViewById(R.id.tv_suggestion).setOnClickListener(new SettingSuggestionClickListener(this));
        findViewById(R.id.tv_teenager).setOnClickListener(new SettingTeenagerClickListener(this));
        findViewById(R.id.tv_about).setOnClickListener(new SettingAboutClickListener(this));
        findViewById(R.id.tv_secret).setOnClickListener(new SettingSecretClickListener(this));
        // AccountActivity comes into the build with its listeners (login issue): started by its class name.
        findViewById(R.id.tv_account).setOnClickListener(v ->
                startActivity(new Intent().setClassName(this, "com.solritec.quanmin.activity.AccountActivity")));
    }
}
