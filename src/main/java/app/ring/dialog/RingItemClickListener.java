/*
 * Marks the tapped row as the picker's selection, which AddRingClickListener reads later; the full
 * refresh redraws both the previously selected row and the new one.
 */
package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

//选中铃单
public class RingItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RingListDialog owner;

    public RingItemClickListener(RingListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        owner.adapter.selectedPosition = position;
        owner.adapter.notifyDataSetChanged();
    }
}
