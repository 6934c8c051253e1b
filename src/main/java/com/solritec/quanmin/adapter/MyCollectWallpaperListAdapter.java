/*
 * Fills a grid of collected media. Each row inflates item_my_collect_wallpaper and uses its root
 * directly as the ImageView. Binding loads the item's visitUrl into it through
 * ToastUtils.loadImage. Row taps and replacing the list come from BaseQuickAdapter.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;

import java.util.List;

import app.utils.ToastUtils;

/**
 * A grid of wallpapers or videos (type 0 video, else image), each cell its picture; a video shows
 * its cover.
 */
public class MyCollectWallpaperListAdapter extends BaseQuickAdapter<MediaDetailsInfo, RecyclerView.ViewHolder> {
    /**
     * Set only in the constructor and fixed for the adapter's lifetime.
     */
    public final int type;

    public MyCollectWallpaperListAdapter(List<MediaDetailsInfo> data, int type) {
        super(data);
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_collect_wallpaper, parent, false)) {
        };
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, MediaDetailsInfo item) {
        // The cast needs the layout's root to be an ImageView; any other root throws
        // ClassCastException at bind time.
        ImageView cover = (ImageView) holder.itemView;
        ToastUtils.loadImage(cover.getContext(), item.getVisitUrl(), cover);
    }

    /** Shows this list instead; the same as setNewData. */
    public void updateData(List<MediaDetailsInfo> list) {
        setNewData(list);
    }
}
