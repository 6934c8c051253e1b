/*
 * Copies the "videos" list into its own imageList and shows it in a horizontal RecyclerView, where
 * PagerSnapHelper stops each swipe on one page. The view starts at "position". currentPosition is
 * the index onImageClicked reads, and the scroll listener is handed the activity. One
 * WallpaperApplyHelper serves every wallpaper request on this screen, and onActivityResult reuses
 * it for the retry.
 */
package com.solritec.quanmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.BackClickListener;
import app.listeners2.ImageDetailsImageClickListener;
import app.listeners2.ImageDetailsTitleClickListener;
import app.listeners2.ImageDetailsSetWallpaperClickListener;
import app.listeners2.RecyclerSnapScrollListener;
import app.utils.ToastUtils;
import app.video.ads.WallpaperApplyHelper;

/**
 * A full-screen, page-by-page pager over the pictures in the extra "videos", opened at "position".
 * Each page has a back button and three options (the picture, its name, the "设为壁纸" button),
 * which all set the shown picture as the wallpaper through WallpaperApplyHelper.
 */
public class ImageDetailsActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate, before the adapter is created.
     */
    public ArrayList<MediaDetailsInfo> imageList = new ArrayList<>();
    /**
     * Index into imageList of the picture onImageClicked acts on; it starts at the "position"
     * extra.
     */
    public int currentPosition;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Snaps the horizontal list to whole pages, so one picture fills the screen after a swipe.
     */
    public SnapHelper snapHelper = new PagerSnapHelper();
    public WallpaperApplyHelper applyHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        // A missing extra leaves imageList empty rather than null.
        ArrayList<MediaDetailsInfo> list = (ArrayList<MediaDetailsInfo>) getIntent().getSerializableExtra("videos");
        if (list != null) {
            imageList.addAll(list);
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        applyHelper = new WallpaperApplyHelper(this);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ImageAdapter(this, imageList));
        snapHelper.attachToRecyclerView(recyclerView);
        // Jumps to the start page without animation, after the snap helper is attached.
        recyclerView.scrollToPosition(currentPosition);
        recyclerView.addOnScrollListener(new RecyclerSnapScrollListener(this));
    }

    /** Sets the picture now shown as the wallpaper (type 2, an image). */
    public void onImageClicked() {
        // Reads the picture at currentPosition instead of taking one as an argument, so the index
        // has to match the page on screen.
        MediaDetailsInfo image = imageList.get(currentPosition);
        applyHelper.load(image.getId(), image.getImgUrl(), 2, 1);
    }

    /** The VIP screen that WallpaperApplyHelper opened for request 2002 has closed: try again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code leads to a retry, including a cancelled VIP screen.
        if (requestCode == 2002) {
            applyHelper.retryLoad();
        }
    }

    /** The pages: the picture, its name, a back button and the options. */
    public static class ImageAdapter extends BaseQuickAdapter<MediaDetailsInfo, RecyclerView.ViewHolder> {
        /**
         * The adapter keeps the activity for image loading, while the click listeners get the
         * adapter and the item.
         */
        public ImageDetailsActivity activity;

        public ImageAdapter(ImageDetailsActivity activity, List<MediaDetailsInfo> data) {
            super(data);
            this.activity = activity;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous ViewHolder is enough because convert looks up the page's views by id on
            // each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_details, parent, false)) {
            };
        }

        @Override
        protected void convert(RecyclerView.ViewHolder holder, MediaDetailsInfo item) {
            ImageView image = holder.itemView.findViewById(R.id.img_cover);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            ToastUtils.loadImage(activity, item.getImgUrl(), image);
            title.setText(item.getTitle());
            // The listeners are replaced on every bind, so a recycled page acts on its new item.
            holder.itemView.findViewById(R.id.tv_back).setOnClickListener(new BackClickListener(this));
            image.setOnClickListener(new ImageDetailsImageClickListener(this, item));
            title.setOnClickListener(new ImageDetailsTitleClickListener(this, item));
            holder.itemView.findViewById(R.id.tv_set_wallpaper).setOnClickListener(new ImageDetailsSetWallpaperClickListener(this, item));
        }
    }
}
