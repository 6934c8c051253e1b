package app.ring.dialog;

import android.view.View;

public final class CreateFirstRingListClickListener implements View.OnClickListener {

    public final RingGroupPopup popup;

    public CreateFirstRingListClickListener(RingGroupPopup popup) {
        this.popup = popup;
    }

    /**
     * Same action as CreateRingListClickListener: builds a CreateRingDialog tied to this popup
     * through RingGroupPopupListener.
     */
    @Override
    public final void onClick(View view) {
        RingGroupPopup ringGroupPopup = this.popup;
        new CreateRingDialog(ringGroupPopup.context, new RingGroupPopupListener(ringGroupPopup));
    }
}
