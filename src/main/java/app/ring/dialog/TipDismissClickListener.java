/*
 * Closes the tip dialog when tapped, without running its confirm function.
 */
package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.dialog.TipStyleDialog;

public final class TipDismissClickListener implements View.OnClickListener {
    public final TipStyleDialog dialog;

    public TipDismissClickListener(TipStyleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
