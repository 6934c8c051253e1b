package com.solritec.quanmin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.SearchMusicAdapter;

import app.fragment.listeners.SearchMusicChildClickListener;

/**
 * The songs found for a keyword, with like, download, set-ring, share and add-to-ring-list
 * buttons. The host activity must be an OperationActivity; it sets what a row tap does.
 */
public class SearchMusicFragment extends Fragment {
    public SearchMusicAdapter adapter = new SearchMusicAdapter(null, R.id.ll_like, R.id.ll_download,
            R.id.ll_set_ring, R.id.ll_share, R.id.ll_add_group);
    /**
     * Where the add-to-ring-list popup is shown.
     */
    public View anchorView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_search_music, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.onItemChildClickListener = new SearchMusicChildClickListener(this);
        adapter.setOnLoadMoreListener(adapter, recyclerView);
        anchorView = recyclerView;
        return recyclerView;
    }
}
