/*
 * Handles a click on the account screen by opening a confirmation dialog about cancelling the
 * account, with a new DeleteAccountListener as the dialog's callback.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.AccountActivity;

import app.ring.dialog.ConfirmDialog;

/**
 * 注销账号
 */
public final class AccountCancelClickListener implements View.OnClickListener {

    /**
     * Used as the dialog's context and handed on to the callback.
     */
    public final AccountActivity activity;

    public AccountCancelClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only asks for confirmation. The follow-up is in DeleteAccountListener.
        new ConfirmDialog(activity, "确定注销账号？", new DeleteAccountListener(activity));
    }

}
