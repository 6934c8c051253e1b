package app.listeners2;

import com.solritec.quanmin.activity.AccountActivity;
import com.solritec.quanmin.net.ServerApi;

import app.ring.dialog.ConfirmDialog;

public class DeleteAccountListener implements ConfirmDialog.ConfirmDialogCallback {
    public final AccountActivity activity;

    public DeleteAccountListener(AccountActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        // Account deletion is sent from onCancel, which the dialog's 确定 button calls (see
        // ConfirmDialog). onConfirm (its 取消) does nothing.
        ServerApi.deleteUser(new AccountDeleteResponseListener(activity));
    }
}
