/*
 * Pages of WallpaperDetailsActivity's ViewPager2: each bind loads the cover, sets the title and
 * the like button's selected state, and remembers the holder of the current page so the activity
 * can reach it. The like tap goes back to activity.like with the holder's position at that moment.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.WallpaperDetailsActivity;
import com.solritec.quanmin.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.utils.ToastUtils;

/**
 * The pages of WallpaperDetailsActivity's pager: a wallpaper (or a video's cover), its title and a
 * like button that shows the liked state. currentHolder is the holder of the page now shown, or
 * null while that page isn't bound.
 */
public class HomeViewPager2Adapter extends RecyclerView.Adapter<HomeViewPager2Adapter.ViewHolder> {
    public final WallpaperDetailsActivity activity;
    /**
     * The list passed in is the one shown; the activity gives it a copy of its own list.
     */
    public final ArrayList<MediaDetailsInfo> dataList;
    /**
     * Set by the activity at start and on each page change; a bind compares against it to find the
     * current holder.
     */
    public int currentPosition;
    public ViewHolder currentHolder;

    public HomeViewPager2Adapter(WallpaperDetailsActivity activity, ArrayList<MediaDetailsInfo> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaDetailsInfo item = dataList.get(position);
        // Uses visitUrl for both images and videos, so a video page shows its cover, not the
        // video.
        ToastUtils.loadImage(activity, item.getVisitUrl(), holder.rootView.findViewById(R.id.img_cover));
        ((TextView) holder.rootView.findViewById(R.id.tv_name)).setText(item.getTitle());
        View like = holder.rootView.findViewById(R.id.btn_like);
        // Selected means liked; the drawable's selected state shows it.
        like.setSelected(item.isLike());
        // The position is read when tapped, not when bound, so it stays right after items move.
        like.setOnClickListener(v -> activity.like(holder.getAdapterPosition()));
        // currentHolder is set only when the current page is bound here, or by the activity's page
        // callback.
        if (position == currentPosition) {
            currentHolder = holder;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
