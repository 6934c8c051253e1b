/*
 * Click handler that calls the ConfirmDialog callback's onConfirm and then dismisses the dialog;
 * the callback is not null-checked, so it must be set.
 */
package app.ring.dialog;

import android.view.View;

public class ConfirmDialogConfirmClickListener implements View.OnClickListener {

    public final ConfirmDialog confirmDialog;

    public ConfirmDialogConfirmClickListener(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        this.confirmDialog.callback.onConfirm();
        this.confirmDialog.dialog.dismiss();
    }
}
