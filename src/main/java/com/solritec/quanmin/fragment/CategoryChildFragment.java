/*
 * Shows one category's media in a two-column grid and loads it page by page from ServerApi,
 * starting at page 1. onCreateView resets paging, then wires the span lookup, pull-to-refresh,
 * load-more and item clicks, and only then requests the first page. Each request passes a
 * CategoryChildResponseListener built on this fragment, so the public fields (mediaList,
 * pageIndex, adapter) are the state shared with that listener and with MediaDetailsActivity.start.
 */
package com.solritec.quanmin.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.solritec.quanmin.activity.MediaDetailsActivity;
import com.solritec.quanmin.adapter.CategoryChildListAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.net.ServerApi;

import java.util.ArrayList;

import app.fragment.listeners.CategoryChildResponseListener;

public class CategoryChildFragment extends Fragment {


    public RecyclerView recyclerView;
    public CategoryChildListAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Taken from the "type" argument and sent with every request.
     */
    public int contentType = 0;
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    // 从后台接口获取数据的页码（第几页）
    public int pageIndex = 1;
    public boolean isLastPage = false;
    /**
     * Taken from the "categoryId" argument; together with contentType it picks what ServerApi
     * returns.
     */
    public int categoryId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_child, null);
        recyclerView = root.findViewById(R.id.recyclerView);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        // Without arguments, contentType and categoryId both keep their default of 0.
        if (getArguments() != null) {
            contentType = getArguments().getInt("type");
            categoryId = getArguments().getInt("categoryId");
        }
        // The span lookup and click handler read mediaList by adapter position. It must hold the
        // same items, in the same order, as the adapter shows. A view made again starts over from
        // the first page.
        mediaList.clear();
        pageIndex = 1;
        adapter = new CategoryChildListAdapter(mediaList, contentType);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        // Layout type 0 (content) takes one column, so two such items share a row. Any other type
        // (an ad) spans both columns and gets a row to itself.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Log.d("TAG", "getSpanSize: ");
                int layoutType = mediaList.get(position).getLayoutType();
                if (layoutType == 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the adapter's list and redraws before refetching, so old items are not
                // on screen while page 1 loads. Load-more is turned back on so paging can go on
                // from the first page again.
                adapter.data.clear();
                adapter.notifyDataSetChanged();
                adapter.setEnableLoadMore(true);
                pageIndex = 1;
                ServerApi.getResourceListByCategoryId(contentType, pageIndex, categoryId, new CategoryChildResponseListener(CategoryChildFragment.this));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex goes up before the request, so the number sent is the page being
                // fetched. For example, after page 1 the first load-more asks for page 2.
                if (adapter.canLoadMore) {
                    pageIndex ++;
                    ServerApi.getResourceListByCategoryId(contentType, pageIndex, categoryId, new CategoryChildResponseListener(CategoryChildFragment.this));
                }
            }
        },recyclerView);
        adapter.onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only content items (layout type 0) open details. The whole list, the tapped
                // position, the current page and the category id are passed along.
                if (mediaList.get(position).getLayoutType() == 0) {
                    MediaDetailsActivity.start(getActivity(), contentType, mediaList, position, pageIndex, categoryId);
                }
            }
        };
        // The first request for page 1 is made after all handlers are set.
        ServerApi.getResourceListByCategoryId(contentType, pageIndex, categoryId, new CategoryChildResponseListener(CategoryChildFragment.this));
        return root;
    }
}
