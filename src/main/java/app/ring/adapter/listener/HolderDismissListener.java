/*
 * Clears the selected state of the holder's mode text when the popup closes, undoing the highlight
 * that ShowPopupClickListener sets.
 */
package app.ring.adapter.listener;

import android.widget.PopupWindow;

import com.solritec.quanmin.adapter.ring.PlayMusicAdapter;

public final class HolderDismissListener implements PopupWindow.OnDismissListener {
    public final PlayMusicAdapter.MyHolder holder;

    public HolderDismissListener(PlayMusicAdapter.MyHolder myHolder) {
        this.holder = myHolder;
    }

    @Override
    public final void onDismiss() {
        holder.getTvMode().setSelected(false);
    }
}
