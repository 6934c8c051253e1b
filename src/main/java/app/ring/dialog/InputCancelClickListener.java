/*
 * Cancel handler for RenameDialog: it calls the callback's onCancel without reading the input
 * field, then closes the dialog.
 */
package app.ring.dialog;

import android.view.View;

public class InputCancelClickListener implements View.OnClickListener {

    public final RenameDialog renameDialog;

    public InputCancelClickListener(RenameDialog renameDialog) {
        this.renameDialog = renameDialog;
    }

    @Override
    public void onClick(View view) {
        this.renameDialog.callback.onCancel();
        this.renameDialog.dialog.dismiss();
    }
}
