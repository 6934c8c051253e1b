/*
 * Category grid: one layout serves both kinds of cell, and convert shows either the cover image or
 * the ad container according to the item's layout type, loading the matching content into it.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.utils.ToastUtils;
import app.video.ads.FeedAdView;

/**
 * Grid cells of one category: a video's cover or an image, or a feed ad for an ad slot (layoutType
 * other than 0).
 */
public class CategoryChildListAdapter extends BaseQuickAdapter<MediaDetailsInfo, RecyclerView.ViewHolder> {
    public final int contentType;

    public CategoryChildListAdapter(ArrayList<MediaDetailsInfo> data, int contentType) {
        super(data);
        this.contentType = contentType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout is inflated for every cell, whatever viewType says; convert decides what
        // each one shows.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_child, parent, false)) {};
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, MediaDetailsInfo item) {
        ImageView cover = holder.itemView.findViewById(R.id.iv_cover);
        FrameLayout adContainer = holder.itemView.findViewById(R.id.fl_ad);
        // Layout type 0 is content; any other value is an ad slot.
        boolean content = item.getLayoutType() == 0;
        // Both visibilities are set on every bind because holders are recycled: a cell that showed
        // an ad may now show content, and the reverse.
        cover.setVisibility(content ? View.VISIBLE : View.GONE);
        adContainer.setVisibility(content ? View.GONE : View.VISIBLE);
        if (content) {
            // For a video tab (contentType 0) the cover comes from visitUrl; for any other type
            // the image itself comes from imgUrl.
            ToastUtils.loadImage(holder.itemView.getContext(), contentType == 0 ? item.getVisitUrl() : item.getImgUrl(), cover);
        } else {
            // A new FeedAdView is created on each bind of an ad slot and loads the ad named by the
            // item's ad id into the container.
            new FeedAdView(holder.itemView.getContext()).loadAd(adContainer, item.getmAdId());
        }
    }
}
