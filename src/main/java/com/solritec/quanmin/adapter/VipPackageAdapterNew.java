/*
 * Binds MemberBean packages into item_vip_package rows, each one TextView showing the name, a
 * newline, then ¥ and the today price. A row is marked when its layout position equals
 * selectedPosition. Replacing the list goes straight through BaseQuickAdapter.setNewData.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.svkj.lib_trackz.bean.MemberBean;

import java.util.List;

/**
 * BecomeVipActivityNew's package row: a member package's name and price, the selected package highlighted.
 */
public class VipPackageAdapterNew extends BaseQuickAdapter<MemberBean, RecyclerView.ViewHolder> {
    /**
     * Starts at 0, marking the first package; callers move it and notify the rows.
     */
    public int selectedPosition;

    public VipPackageAdapterNew(List<MemberBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_package, parent, false)) {
        };
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, MemberBean item) {
        TextView name = (TextView) holder.itemView;
        // memberName and todayPrice are read as public fields of MemberBean.
        name.setText(item.memberName + "\n¥" + item.todayPrice);
        name.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
