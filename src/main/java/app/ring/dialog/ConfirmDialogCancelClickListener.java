/*
 * Click handler that calls the ConfirmDialog callback's onCancel and then dismisses the dialog;
 * ConfirmDialog decides which button it is attached to.
 */
package app.ring.dialog;

import android.view.View;

public class ConfirmDialogCancelClickListener implements View.OnClickListener {

    public final ConfirmDialog confirmDialog;

    public ConfirmDialogCancelClickListener(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        this.confirmDialog.callback.onCancel();
        this.confirmDialog.dialog.dismiss();
    }
}
