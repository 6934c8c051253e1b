/*
 * Full-screen video pager: onCreate copies the passed list, builds a RecyclerView with a
 * PagerSnapHelper so each fling settles on one page, jumps to the requested index and plays that
 * page once it is laid out. currentPosition is the state shared with the scroll listener, which
 * receives the activity, and it is what handleCurrentVideo reads. Wallpaper requests go through
 * one WallpaperApplyHelper and are retried from onActivityResult; pausing the screen releases
 * every player.
 */
package com.solritec.quanmin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.widget.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.VideoDetailsActionClickListener;
import app.listeners2.VideoDetailsClickListener;
import app.listeners2.VideoDetailsScrollListener;
import app.video.ads.WallpaperApplyHelper;
import cn.jzvd.Jzvd;

/**
 * A vertical, page-by-page pager over the videos in the extra "videos", opened at "position". The
 * video of the page shown plays (VideoDetailsScrollListener moves playback along); its name and
 * the "设为壁纸" button set it as the live wallpaper through WallpaperApplyHelper.
 */
public class VideoDetailsActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate; stays empty if no "videos" extra came, leaving the pager with no
     * pages.
     */
    public List<MediaDetailsInfo> videoList = new ArrayList<>();
    /**
     * Starts from the "position" extra (0 if absent) and is not checked against the list's size.
     */
    public int currentPosition;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Makes a fling stop on exactly one full-height item, which gives the page-by-page feel.
     */
    public SnapHelper snapHelper = new PagerSnapHelper();
    public WallpaperApplyHelper applyHelper;

    public static void start(Context context, ArrayList<MediaDetailsInfo> videos, int position) {
        // The whole list travels as a Serializable extra, so MediaDetailsInfo must be
        // serializable.
        context.startActivity(new Intent(context, VideoDetailsActivity.class)
                .putExtra("videos", videos).putExtra("position", position));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // Unchecked cast: the extra is assumed to be the ArrayList put in by start.
        ArrayList<MediaDetailsInfo> list = (ArrayList<MediaDetailsInfo>) getIntent().getSerializableExtra("videos");
        if (list != null) {
            videoList.addAll(list);
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        applyHelper = new WallpaperApplyHelper(this);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new VideoAdapter());
        snapHelper.attachToRecyclerView(recyclerView);
        // scrollToPosition jumps without animation; the holder for that page exists only after the
        // next layout pass, which is why playback is started from the posted task below.
        recyclerView.scrollToPosition(currentPosition);
        recyclerView.addOnScrollListener(new VideoDetailsScrollListener(this));
        // The first page plays once it is laid out; later pages through the scroll listener.
        recyclerView.post(() -> {
            // Null when the page isn't laid out, for example position 5 with only 3 videos;
            // instanceof is then false and nothing plays.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).videoPlayer.startVideo();
            }
        });
    }

    /** Sets the video now shown as the live wallpaper (type 2, a video). */
    public void handleCurrentVideo() {
        // Throws IndexOutOfBoundsException when currentPosition lies outside videoList, for
        // example on an empty list.
        MediaDetailsInfo video = videoList.get(currentPosition);
        // 2 marks a video; the last argument is always 0 here.
        applyHelper.load(video.getId(), video.getMovUrl(), 2, 0);
    }

    /** The VIP screen that WallpaperApplyHelper opened for request 2002 has closed: try again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from request 2002 retries, including one where
        // the VIP screen was just closed.
        if (requestCode == 2002) {
            applyHelper.retryLoad();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player when the screen loses the foreground; no onResume here starts
        // one again.
        Jzvd.releaseAllVideos();
    }

    /**
     * Holds only the three views; click listeners are attached once per holder in
     * onCreateViewHolder, not on each bind.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final MyVideoPlayer videoPlayer;
        public final TextView title;
        public final View setWallpaper;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.videoPlayer);
            title = itemView.findViewById(R.id.tv_title);
            setWallpaper = itemView.findViewById(R.id.tv_set_wallpaper);
        }
    }

    /** The pages: the video with its cover, its name and the "设为壁纸" button. */
    public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VideoViewHolder holder = new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video_details, parent, false));
            // These listeners get the activity, not a position, so the page they act on has to
            // come from the activity's state.
            holder.title.setOnClickListener(new VideoDetailsClickListener(VideoDetailsActivity.this));
            holder.setWallpaper.setOnClickListener(new VideoDetailsActionClickListener(VideoDetailsActivity.this));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            MediaDetailsInfo video = videoList.get(position);
            // setUp runs on every bind, so a recycled holder switches to the new page's video; the
            // cover comes from visitUrl and the third argument is always 0.
            holder.videoPlayer.setUp(video.getMovUrl(), video.getTitle(), 0);
            holder.videoPlayer.setCoverImageUrl(video.getVisitUrl());
            holder.title.setText(video.getTitle());
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }
    }
}
