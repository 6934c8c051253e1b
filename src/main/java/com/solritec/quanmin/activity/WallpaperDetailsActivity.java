package com.solritec.quanmin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.HomeViewPager2Adapter;
import com.solritec.quanmin.adapter.MyCollectWallpaperListAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.net.ServerApi;

import java.util.ArrayList;

import app.listeners2.WallpaperLikeResponseListener;
import app.listeners2.WallpaperListResponseListener;

/**
 * A vertical pager over the wallpapers or videos handed in with the extras "list", "position"
 * (the page to open) and "type" (0 video, else image), each page with a like button. A list of the
 * user's uploads goes on loading: the last page asks for the next upload page, and pulling reloads
 * from the first. The extra "page" -1 marks a list that isn't paged (collections, downloads).
 */
public class WallpaperDetailsActivity extends AppCompatActivity {
    public ViewPager2 viewPager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public HomeViewPager2Adapter pagerAdapter;
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    public int mediaType;
    public boolean lastPage;
    /** The upload page last loaded, counted from 0, or -1. */
    public int page;

    /** Opens the pager on a grid's list (collections or downloads, not paged) at position. */
    public static void open(Context context, BaseQuickAdapter adapter, int position) {
        context.startActivity(new Intent(context, WallpaperDetailsActivity.class)
                .putExtra("list", new ArrayList<MediaDetailsInfo>(adapter.data)).putExtra("position", position)
                .putExtra("type", ((MyCollectWallpaperListAdapter) adapter).type).putExtra("page", -1));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
        viewPager = findViewById(R.id.viewPager2);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        ArrayList<MediaDetailsInfo> list = (ArrayList<MediaDetailsInfo>) getIntent().getSerializableExtra("list");
        if (list != null) {
            mediaList.addAll(list);
        }
        mediaType = getIntent().getIntExtra("type", 0);
        page = getIntent().getIntExtra("page", 0);
        int position = getIntent().getIntExtra("position", 0);

        pagerAdapter = new HomeViewPager2Adapter(this, new ArrayList<>(mediaList));
        pagerAdapter.currentPosition = position;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position, false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                pagerAdapter.currentPosition = position;
                pagerAdapter.currentHolder = (HomeViewPager2Adapter.ViewHolder)
                        ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                if (page != -1 && !lastPage && !swipeRefreshLayout.isRefreshing()
                        && position == pagerAdapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (page == -1) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                mediaList.clear();
                lastPage = false;
                load(0);
            }
        });
    }

    /** Asks for one upload page; WallpaperListResponseListener adds it and stops the spinner. */
    public void load(int page) {
        this.page = page;
        swipeRefreshLayout.setRefreshing(true);
        ServerApi.getUploadResources(mediaType, page, new WallpaperListResponseListener(this));
    }

    /** The like button of the page at position: sends the opposite of its liked state. */
    public void like(int position) {
        MediaDetailsInfo item = pagerAdapter.dataList.get(position);
        ServerApi.addOperation(item, !item.isLike(), mediaType, new WallpaperLikeResponseListener(this, position));
    }
}
