/*
 * Account management screen with two text actions. Logging out goes to AccountLogoutClickListener
 * and cancelling the account goes to AccountCancelClickListener. Both listeners receive this
 * activity and are attached in setupContent.
 */
package com.solritec.quanmin.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.BaseActivity;

import app.listeners2.AccountCancelClickListener;
import app.listeners2.AccountLogoutClickListener;

/**
 * 账户管理：退出登录与注销账户
 */
public class AccountActivity extends BaseActivity {
    public static final int defaultStatus;

    @BindView(R.id.tv_logOut)
    public TextView tv_logOut;
    @BindView(R.id.tv_logOff)
    public TextView tv_logOff;

    static {
        defaultStatus = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void setupContent() {
        setTitleText("账户管理");
        tv_logOut.setOnClickListener(new AccountLogoutClickListener(this));
        tv_logOff.setOnClickListener(new AccountCancelClickListener(this));
    }
}
