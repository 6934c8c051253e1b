/*
 * Loads the media a user has uploaded, one page at a time, for one media type, and shows it in a
 * three-column grid with pull-to-refresh, paging on scroll, and a tap that opens
 * WallpaperDetailsActivity. Paging state (page, mediaList, lastPage) is public, and each request
 * is handed a new MyUploadResponseListener built on this fragment.
 */
package com.solritec.quanmin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.WallpaperDetailsActivity;
import com.solritec.quanmin.adapter.MyCollectWallpaperListAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.net.ServerApi;

import java.util.ArrayList;

import app.fragment.listeners.MyUploadResponseListener;

public class MyUploadResourcesFragment extends Fragment {

    public RecyclerView recyclerView;
    public MyCollectWallpaperListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Read from the "type" argument and left at 0 when there are no arguments. It goes to the
     * adapter, to every request and to the details screen.
     */
    public int mediaType = 0;

    public ArrayList<MediaDetailsInfo> mediaList =  new ArrayList<>();
    public boolean lastPage = false;
    /** The upload page last asked for, counted from 0. */
    public int page = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_up, null);
        recyclerView = view.findViewById(R.id.rv_list);
        refreshLayout = view.findViewById(R.id.refresh_view_layout);

        if (getArguments() != null) {
            mediaType = getArguments().getInt("type");
        }

        // mediaList is a field and outlives the view, so it is emptied before the adapter is built
        // on it. A recreated view then starts from an empty list and the first page.
        mediaList.clear();
        page = 0;
        adapter = new MyCollectWallpaperListAdapter(mediaList,mediaType);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the adapter's list, turns load more back on and asks again for
                // page 0, so the answer fills the grid from the top.
                adapter.data.clear();
                adapter.notifyDataSetChanged();
                adapter.setEnableLoadMore(true);
                page = 0;
                ServerApi.getUploadResources(mediaType, page, new MyUploadResponseListener(MyUploadResourcesFragment.this));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A page is asked for only while the adapter's load-more flag is on. ++page
                // advances before the call, so the first scroll after the initial page 0 asks for
                // page 1, the next for page 2.
                if (adapter.loadMoreEnabled){
                    ServerApi.getUploadResources(mediaType, ++page, new MyUploadResponseListener(MyUploadResourcesFragment.this));
                }
            }
        }, recyclerView);

        adapter.onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The details screen gets the whole mediaList, the tapped index and the media
                // type, so it can page through from that item.
                startActivity(new Intent(getActivity(), WallpaperDetailsActivity.class)
                        .putExtra("list",mediaList).putExtra("position", position)
                        .putExtra("type",mediaType));
            }
        };

        // The first page, 0, is requested as soon as the view is built, without waiting for a
        // refresh.
        ServerApi.getUploadResources(mediaType, 0, new MyUploadResponseListener(this));

        return view;
    }

}
