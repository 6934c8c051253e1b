/*
 * Single-choice selection for a SetRingMoreTipAdapter list: a tapped row becomes the selected one
 * and the whole list redraws. The owner dialog passed in is not kept.
 */
package app.ring.dialog;

import android.view.View;

import com.solritec.quanmin.adapter.SetRingMoreTipAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

public class TipItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SetRingMoreTipAdapter adapter;

    public TipItemClickListener(RingtoneSelectDialog owner, SetRingMoreTipAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int i) {
        adapter.selectedPosition = i;
        adapter.notifyDataSetChanged();
    }
}
