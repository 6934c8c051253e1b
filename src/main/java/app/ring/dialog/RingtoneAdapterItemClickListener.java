/*
 * Row-tap handler for the ring-list adapter in RingGroupPopup: it stores the tapped position as
 * selectedPosition, which AddRingtoneToListClickListener later reads, and redraws every row with
 * notifyDataSetChanged so both the old and the new selected row are bound again.
 */
package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.adapter.RingListPopAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

public final class RingtoneAdapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final RingGroupPopup popup;

    public RingtoneAdapterItemClickListener(RingGroupPopup ringGroupPopup) {
        this.popup = ringGroupPopup;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        RingGroupPopup ringGroupPopup = this.popup;
        RingListPopAdapter ringListPopAdapter = ringGroupPopup.adapter;
        ringListPopAdapter.selectedPosition = position;
        ringListPopAdapter.notifyDataSetChanged();
    }
}
