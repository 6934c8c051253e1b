/*
 * Music rows: each holder registers six child views for click handling once on creation, and
 * convert sets the "title - singer" text and the like mark from the bean.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MusicBean;

import java.util.List;

/**
 * RingChildFragment's rows: "title - singer", the like mark, and the download, set-ring, share and
 * "more" buttons, whose taps go to onItemChildClickListener.
 */
public class MusicListAdapter extends BaseQuickAdapter<MusicBean, RecyclerView.ViewHolder> {

    /**
     * The list is handed to BaseQuickAdapter as given.
     */
    public MusicListAdapter(List<MusicBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_music_list, parent, false)) {
        };
        // Registered once per holder, not per bind; the like mark and the name also report taps,
        // besides the four action buttons.
        for (int id : new int[]{R.id.iv_like, R.id.tv_name, R.id.tv_action_download, R.id.tv_action_set_ring,
                R.id.tv_action_set_lock_screen, R.id.iv_more}) {
            addOnClickListener(holder, id);
        }
        return holder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, MusicBean item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getMuTitle() + " - " + item.getSigner());
        // Selected shows the liked state; it is reset on each bind, so recycled rows don't keep an
        // old mark.
        holder.itemView.findViewById(R.id.iv_like).setSelected(item.isLike());
    }
}
