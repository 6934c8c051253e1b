/*
 * Handles taps on the VIP package list. It records the tapped position as the adapter's selected
 * position and redraws the list so the selection follows the tap.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.BecomeVipActivity;
import com.solritec.quanmin.adapter.VipPackageAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

public class BecomeVipItemClickListener implements BaseQuickAdapter.OnItemClickListener{

    public final BecomeVipActivity activity;

    public BecomeVipItemClickListener(BecomeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VipPackageAdapter vipAdapter = activity.vipAdapter;
        vipAdapter.selectedPosition = position;
        // A full refresh rebinds every row, so the previously selected row is redrawn as well as
        // the new one.
        vipAdapter.notifyDataSetChanged();
    }
}
