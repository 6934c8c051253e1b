/*
 * Cancel button of the create-list dialog: notifies the dialog's listener, which must be non-null
 * here, then dismisses the dialog.
 */
package app.ring.dialog;

import android.view.View;

public class CreateRingCancelClickListener implements View.OnClickListener {

    public final CreateRingDialog dialog;

    public CreateRingCancelClickListener(CreateRingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onCancel();
        dialog.dialog.dismiss();
    }
}
