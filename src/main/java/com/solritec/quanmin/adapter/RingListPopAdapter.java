/*
 * Lists ring lists by name in item_ring_list_pop rows and marks the row whose layout position
 * equals selectedPosition. The adapter never changes selectedPosition itself. Callers set it and
 * must notify the affected rows so the mark is redrawn.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.RingListDetails;

import java.util.List;

/**
 * The ring lists a song can be added to, one name a row; the chosen row is marked.
 */
public class RingListPopAdapter extends BaseQuickAdapter<RingListDetails, RecyclerView.ViewHolder> {
    /**
     * -1 while no list is chosen.
     */
    public int selectedPosition = -1;

    public RingListPopAdapter(List<RingListDetails> data) {
        super(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ring_list_pop, parent, false)) {
        };
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, RingListDetails item) {
        // The layout's root must be a TextView, as the cast assumes.
        TextView name = (TextView) holder.itemView;
        name.setText(item.getRingtoneName());
        // While selectedPosition is -1 no position matches, so no row is marked.
        name.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
