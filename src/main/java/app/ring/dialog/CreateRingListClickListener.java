/*
 * Opens a new CreateRingDialog on the popup's context, linked back to the same popup through a
 * RingGroupPopupListener; the popup itself stays open.
 */
package app.ring.dialog;

import android.view.View;

public final class CreateRingListClickListener implements View.OnClickListener {

    public final RingGroupPopup popup;

    public CreateRingListClickListener(RingGroupPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        RingGroupPopup ringGroupPopup = this.popup;
        new CreateRingDialog(ringGroupPopup.context, new RingGroupPopupListener(ringGroupPopup));
    }
}
