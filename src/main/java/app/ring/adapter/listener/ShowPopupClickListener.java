/*
 * On click, opens a LoopModePopup below the mode text. The mode choice goes to
 * LoopModeSelectionHandler, and dismissal goes to HolderDismissListener.
 */
package app.ring.adapter.listener;

import android.view.View;

import com.solritec.quanmin.adapter.ring.PlayMusicAdapter;

import app.ring.dialog.LoopModePopup;

public final class ShowPopupClickListener implements View.OnClickListener {
    public final PlayMusicAdapter.MyHolder holder;
    public final PlayMusicAdapter adapter;

    public ShowPopupClickListener(PlayMusicAdapter.MyHolder myHolder, PlayMusicAdapter playMusicAdapter) {
        this.holder = myHolder;
        this.adapter = playMusicAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Keep the button highlighted while the popup is shown
        holder.getTvMode().setSelected(true);
        LoopModePopup popup = new LoopModePopup(adapter.context);
        // Both listeners are set before showAsDropDown, so the popup is fully wired when it
        // appears. On dismissal, the selection set above is cleared.
        popup.onModeSelected = new LoopModeSelectionHandler(popup, adapter, holder);
        popup.setOnDismissListener(new HolderDismissListener(holder));
        popup.showAsDropDown(holder.getTvMode());
    }
}
