/*
 * Handles a click on the account screen by opening a confirmation dialog about logging out, with a
 * new AccountLogoutCallback as the dialog's callback.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.AccountActivity;

import app.ring.dialog.ConfirmDialog;

/**
 * 退出登录
 */
public final class AccountLogoutClickListener implements View.OnClickListener {

    /**
     * Used as the dialog's context and handed on to the callback.
     */
    public final AccountActivity activity;

    public AccountLogoutClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only shows a confirmation dialog. The follow-up is in AccountLogoutCallback.
        new ConfirmDialog(activity, "确定退出登录吗？", new AccountLogoutCallback(activity));
    }

}
