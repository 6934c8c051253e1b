/*
 * Shows VIP packages as single TextView rows, each reading the name, a line break, then ¥ and the
 * today price. A row is marked when its layout position equals selectedPosition. setPackages
 * replaces the whole list through setNewData.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.VipPackageInfo;

import java.util.List;

/**
 * BecomeVipActivity's package row: name and price, the selected package highlighted.
 */
public class VipPackageAdapter extends BaseQuickAdapter<VipPackageInfo, RecyclerView.ViewHolder> {
    /**
     * Defaults to 0, so the first package is marked until a caller changes it and notifies the
     * rows.
     */
    public int selectedPosition;

    public VipPackageAdapter(List<VipPackageInfo> data) {
        super(data);
    }

    public void setPackages(List<VipPackageInfo> packages) {
        setNewData(packages);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_package, parent, false)) {
        };
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, VipPackageInfo item) {
        TextView name = (TextView) holder.itemView;
        // Example: name "Month" and price 9.9 give "Month" above "¥9.9"; a null field prints as
        // "null".
        name.setText(item.memberName + "\n¥" + item.todayPrice);
        name.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
