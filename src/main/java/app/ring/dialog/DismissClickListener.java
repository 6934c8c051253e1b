/*
 * Cancel handler for RingtoneSelectDialog: it only closes the dialog, so the selection callback is
 * never called on this path.
 */
package app.ring.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final RingtoneSelectDialog selectDialog;

    public DismissClickListener(RingtoneSelectDialog ringtoneSelectDialog) {
        this.selectDialog = ringtoneSelectDialog;
    }

    @Override
    public void onClick(View view) {
        this.selectDialog.dialog.dismiss();
    }
}
