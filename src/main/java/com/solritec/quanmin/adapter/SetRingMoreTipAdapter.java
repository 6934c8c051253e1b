/*
 * Lists ringtone kind names as item_ring_list_pop rows and marks the row whose layout position
 * equals selectedPosition, so the first row is marked from the start. Moving the mark is left to
 * callers, who set selectedPosition and notify the rows.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

import java.util.List;

/**
 * The ringtone kinds of RingtoneSelectDialog, one name a row; the chosen row is marked.
 */
public class SetRingMoreTipAdapter extends BaseQuickAdapter<String, RecyclerView.ViewHolder> {
    /**
     * The first kind until another row is tapped.
     */
    public int selectedPosition = 0;

    public SetRingMoreTipAdapter(List<String> data) {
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
    protected void convert(RecyclerView.ViewHolder holder, String item) {
        // Reuses the ring-list row layout, whose root is cast to TextView.
        TextView name = (TextView) holder.itemView;
        name.setText(item);
        // Only one position can match, so at most one row is marked.
        name.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
