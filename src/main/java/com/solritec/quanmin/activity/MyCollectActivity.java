package com.solritec.quanmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.MyDatasListAdapter;
import com.solritec.quanmin.fragment.MyUploadResourcesFragment;

import app.ringtone.category.CommonUtils;
import kotlin.Unit;

/**
 * 我的收藏 / 我的下载: the Mine tab's collect page (or, with isDownload, its download page) on a
 * screen of its own, where a song tap plays it with the page's songs as the list; and beside it
 * "我的上传", the user's uploads of the given type (0 video, else image); the download page also has
 * "本地图片", the device's pictures (LocalImageListActivity).
 */
public class MyCollectActivity extends AppCompatActivity {
    public MyDatasListAdapter adapter;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public View uploadsView;
    public MyUploadResourcesFragment uploadsFragment;
    public boolean isDownload;
    public int type;

    public static void launch(Activity activity, int type, boolean isDownload) {
        activity.startActivity(new Intent(activity, MyCollectActivity.class)
                .putExtra("type", type).putExtra("isDownload", isDownload));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        isDownload = getIntent().getBooleanExtra("isDownload", false);
        type = getIntent().getIntExtra("type", 0);
        String title = isDownload ? "我的下载" : "我的收藏";
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        adapter = new MyDatasListAdapter(this);
        adapter.setMusicClickListener(music -> {
            PlayMusicActivity.startPlay(this, music, isDownload
                    ? CommonUtils.getAudioHistories(this) : CommonUtils.getMusicCollectList(this));
            return Unit.INSTANCE;
        });
        viewPager = findViewById(R.id.viewPager2);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(isDownload ? 2 : 1, false);
        uploadsView = findViewById(R.id.fl_uploads);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(title));
        tabLayout.addTab(tabLayout.newTab().setText("我的上传"));
        if (isDownload) {
            // The device's own pictures: a button-like tab that opens LocalImageListActivity.
            tabLayout.addTab(tabLayout.newTab().setText("本地图片"));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 2) {
                    LocalImageListActivity.start(MyCollectActivity.this);
                    tabLayout.post(() -> tabLayout.getTabAt(0).select());
                    return;
                }
                showUploads(tab.getPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Shows the uploads (made on first use) or the collect / download page. */
    public void showUploads(boolean uploads) {
        if (uploads && uploadsFragment == null) {
            uploadsFragment = new MyUploadResourcesFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            uploadsFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_uploads, uploadsFragment).commitNow();
        }
        uploadsView.setVisibility(uploads ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(uploads ? View.GONE : View.VISIBLE);
    }
}
