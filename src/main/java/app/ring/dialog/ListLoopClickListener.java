package app.ring.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListLoopClickListener implements View.OnClickListener {

    public final LoopModePopup popup;

    public ListLoopClickListener(LoopModePopup popup) {
        this.popup = popup;
    }

    /**
     * Reports mode 0 to onModeSelected, the counterpart of SingleLoopClickListener's 1.
     * Without a handler, the tap is ignored.
     */
    @Override
    public final void onClick(View view) {
        LoopModePopup loopModePopup = this.popup;
        Function1<? super Integer, Unit> onModeSelected = loopModePopup.onModeSelected;
        if (onModeSelected != null) {
            onModeSelected.invoke(0);
        }
    }
}
