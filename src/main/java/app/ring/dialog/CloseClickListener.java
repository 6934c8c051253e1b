/*
 * Close handler for RingGroupPopup: a tap only dismisses the popup, without saving or reporting
 * anything.
 */
package app.ring.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final RingGroupPopup popup;

    public CloseClickListener(RingGroupPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        RingGroupPopup ringGroupPopup = this.popup;
        ringGroupPopup.dismiss();
    }
}
