/*
 * Reports loop mode 2 (shuffle, as CommonUtils.getLoopMode numbers it) to the popup's mode handler
 * when tapped.
 */
package app.ring.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShuffleClickListener implements View.OnClickListener {
    public final LoopModePopup owner;

    public ShuffleClickListener(LoopModePopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        Function1<Integer, Unit> callback = owner.onModeSelected;
        // With no handler set, the tap does nothing.
        if (callback != null) {
            callback.invoke(2);
        }
    }
}
