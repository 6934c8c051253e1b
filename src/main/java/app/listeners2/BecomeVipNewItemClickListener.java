/*
 * Handles taps on the new VIP package list. It logs the tapped position, stores it as the
 * adapter's selected position and refreshes the whole list.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.BecomeVipActivityNew;
import com.solritec.quanmin.adapter.VipPackageAdapterNew;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

import app.common.helper.log.LogHelper;

public class BecomeVipNewItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BecomeVipActivityNew activity;

    public BecomeVipNewItemClickListener(BecomeVipActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogHelper.log("onItemClick: +", position, "BecomeVipActivityNew");
        VipPackageAdapterNew vipAdapter = activity.vipAdapter;
        // This replaces the default that BecomeVipMemberResponseListener picked when the list
        // loaded.
        vipAdapter.selectedPosition = position;
        // A full refresh lets both the old and the new selected rows redraw.
        vipAdapter.notifyDataSetChanged();
    }
}
