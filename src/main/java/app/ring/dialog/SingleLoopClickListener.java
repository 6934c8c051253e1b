package app.ring.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SingleLoopClickListener implements View.OnClickListener {

    public final LoopModePopup popup;

    public SingleLoopClickListener(LoopModePopup popup) {
        this.popup = popup;
    }

    /**
     * Reports mode 1 to onModeSelected; ListLoopClickListener reports 0. With no handler
     * set, the tap does nothing, and the popup stays open.
     */
    @Override
    public final void onClick(View view) {
        LoopModePopup loopModePopup = this.popup;
        Function1<? super Integer, Unit> onModeSelected = loopModePopup.onModeSelected;
        if (onModeSelected != null) {
            onModeSelected.invoke(1);
        }
    }
}
