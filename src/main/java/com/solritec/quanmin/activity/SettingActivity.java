/*
 * Settings screen: getLayoutId names the layout and setupContent titles the page and wires six
 * rows, five to listener classes that receive this activity and one handled inline.
 */
package com.solritec.quanmin.activity;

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
        // The account row is the only one handled here: it calls openActivity with null as its
        // first argument and the AccountActivity class, where the other rows pass this activity to
        // a listener object.
        findViewById(R.id.tv_account).setOnClickListener(v -> openActivity(null, AccountActivity.class));
    }
}
