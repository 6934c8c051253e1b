/*
 * Confirm handler for RenameDialog that passes the trimmed input to the callback and closes the
 * dialog.
 */
package app.ring.dialog;

import android.text.TextUtils;
import android.view.View;

import app.utils.ToastUtils;

public class InputConfirmClickListener implements View.OnClickListener {

    public final RenameDialog renameDialog;

    public InputConfirmClickListener(RenameDialog renameDialog) {
        this.renameDialog = renameDialog;
    }

    @Override
    public void onClick(View view) {
        // Blank input, for example "  " that trims to empty, shows the field's hint as a toast and
        // keeps the dialog open for another try.
        if (TextUtils.isEmpty(this.renameDialog.editText.getText().toString().trim())) {
            RenameDialog renameDialog = this.renameDialog;
            ToastUtils.showToast(renameDialog.context, renameDialog.editText.getHint().toString());
            return;
        }
        RenameDialog renameDialog2 = this.renameDialog;
        renameDialog2.callback.onConfirm(renameDialog2.editText.getText().toString().trim());
        this.renameDialog.dialog.dismiss();
    }
}
