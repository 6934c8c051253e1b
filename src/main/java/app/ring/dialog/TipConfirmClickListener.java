/*
 * Confirm button of the tip dialog: it dismisses the dialog, then runs the optional Kotlin confirm
 * function, so that function runs after the dismissal has started.
 */
package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.dialog.TipStyleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TipConfirmClickListener implements View.OnClickListener {
    public final TipStyleDialog dialog;

    public TipConfirmClickListener(TipStyleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
        Function0<Unit> callback = dialog.onConfirm;
        if (callback != null) {
            callback.invoke();
        }
    }
}
