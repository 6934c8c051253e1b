/*
 * Stops the countdown dialog's timer when the dialog closes, then nulls the field so a second
 * dismissal skips the cancel.
 */
package app.ring.dialog;

import android.content.DialogInterface;

public class CountdownDismissListener implements DialogInterface.OnDismissListener {
    public final CountdownDialog owner;

    public CountdownDismissListener(CountdownDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.timer != null) {
            owner.timer.cancel();
            owner.timer = null;
        }
    }
}
