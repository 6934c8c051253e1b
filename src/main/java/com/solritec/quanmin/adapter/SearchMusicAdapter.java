/*
 * Shows song search results and fetches them itself, acting as its own ServerApi response listener
 * and, once registered, its own load-more listener. search resets page to 1 and requests it.
 * onLoadMoreRequested, called when the last row binds, requests the next page. onSuccess replaces
 * the list for page 1 or appends later pages, then ends the load and switches load more off on the
 * last page.
 */
package com.solritec.quanmin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.List;

/**
 * Song rows of the search pages: title, singer and the action buttons given to the constructor
 * (ids of listitem_search_music; the others are hidden). It also runs a keyword search page by
 * page: search starts at page 1, and binding the last row loads the next page until the last.
 */
public class SearchMusicAdapter extends BaseQuickAdapter<MusicBean, RecyclerView.ViewHolder>
        implements OnResponseListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Every optional button in the row layout; all are hidden before the chosen ones are shown.
     */
    private static final int[] ACTION_IDS = {R.id.ll_play, R.id.ll_like, R.id.ll_download,
            R.id.ll_set_ring, R.id.ll_share, R.id.ll_add_group};

    /**
     * Each id must exist in listitem_search_music, or findViewById returns null and setVisibility
     * throws.
     */
    public final int[] actions;
    public String keyword;
    /**
     * The page most recently requested; onSuccess reads it to tell a fresh search from an appended
     * page.
     */
    public int page = 1;

    public SearchMusicAdapter(List<MusicBean> data, int... actions) {
        super(data);
        this.actions = actions;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        page = 1;
        ServerApi.searchMusic(keyword, page, this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increment, so the request carries the new page; for example, after page 1 the first
        // call asks for page 2.
        ServerApi.searchMusic(keyword, ++page, this);
    }

    @Override
    public void onSuccess(Object data) {
        MusicListBean result = (MusicListBean) data;
        // Page 1 replaces the list even when the reply's list is null, which setNewData turns into
        // an empty list; later pages skip a null list.
        if (page == 1) {
            setNewData(result.getList());
        } else if (result.getList() != null) {
            addData(result.getList());
        }
        // Clearing the loading flag lets the next bind of the last row ask again, unless this was
        // the last page, which switches load more off.
        loadMoreComplete();
        setEnableLoadMore(!result.isLastPage());
    }

    @Override
    public void onError(String code, String msg, String msgInfo) {
        // Only the loading flag is cleared. page keeps its advanced value, so the next load asks
        // for the page after the failed one.
        loadMoreComplete();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_search_music, parent, false)) {
        };
        // Holders are created once per row view, so the visibility set here holds for every item
        // the holder later binds.
        for (int id : ACTION_IDS) {
            holder.itemView.findViewById(id).setVisibility(View.GONE);
        }
        for (int id : actions) {
            holder.itemView.findViewById(id).setVisibility(View.VISIBLE);
            // The position is looked up at tap time, so it stays right after the holder is
            // recycled.
            addOnClickListener(holder, id);
        }
        return holder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, MusicBean item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getMuTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_singer)).setText(item.getSigner());
        ((TextView) holder.itemView.findViewById(R.id.ll_like)).setText(item.isLike() ? R.string.search_liked : R.string.music_collect);
    }
}
