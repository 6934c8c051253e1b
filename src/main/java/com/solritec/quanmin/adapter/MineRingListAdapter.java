/*
 * The user's ring lists: convert fills each row with the cover (a built-in default when there is
 * no URL), the list's ring-tone name and how many songs it holds.
 */
package com.solritec.quanmin.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.RingListDetails;

import java.util.List;

import app.utils.ToastUtils;

/**
 * The user's ring lists (铃单), one row each: cover, name and song count.
 */
public class MineRingListAdapter extends BaseQuickAdapter<RingListDetails, RecyclerView.ViewHolder> {

    /**
     * The list is handed to BaseQuickAdapter as given.
     */
    public MineRingListAdapter(List<RingListDetails> data) {
        super(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for every row, whatever viewType says.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_ring_list, parent, false)) {
        };
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, RingListDetails item) {
        ImageView cover = holder.itemView.findViewById(R.id.img_cover);
        // TextUtils.isEmpty is true for both null and "", so either one gets the default cover.
        if (TextUtils.isEmpty(item.getPhotoUrl())) {
            cover.setImageResource(R.drawable.default_cover);
        } else {
            ToastUtils.loadImage(cover.getContext(), item.getPhotoUrl(), cover);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getRingtoneName());
        // A null song list counts as 0; a list of 12 songs shows "12首".
        int count = item.getMusicBeanList() == null ? 0 : item.getMusicBeanList().size();
        ((TextView) holder.itemView.findViewById(R.id.tv_count)).setText(count + "首");
    }
}
