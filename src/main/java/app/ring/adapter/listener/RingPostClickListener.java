/*
 * Handles a ring row click by posting a RingLocationRunnable to the row's more-icon, so the
 * measurement and onPlayCallback run later on that view's queue.
 */
package app.ring.adapter.listener;

import android.view.View;

import com.solritec.quanmin.adapter.ring.RingListAdapter;

public final class RingPostClickListener implements View.OnClickListener {
    public final RingListAdapter adapter;
    public final RingListAdapter.MyHolder holder;
    public final int position;

    public RingPostClickListener(RingListAdapter.MyHolder myHolder, RingListAdapter ringListAdapter, int position) {
        this.holder = myHolder;
        this.adapter = ringListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A new array for each click stops one pending measurement from overwriting another.
        int[] location = new int[2];
        holder.getImgMore().post(new RingLocationRunnable(holder, location, adapter, position));
    }
}
