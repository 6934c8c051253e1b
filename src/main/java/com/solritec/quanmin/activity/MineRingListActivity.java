/*
 * Shows the stored ring lists in a vertical RecyclerView. The adapter starts empty in onCreate and
 * is filled in onResume from CommonUtils.getRingLists, so coming back from another screen shows
 * the current lists. A tap hands the tapped entry to RingListDetailsActivity.
 */
package com.solritec.quanmin.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.MineRingListAdapter;

import java.util.ArrayList;

import app.ringtone.category.CommonUtils;

/**
 * 我的铃单: the user's stored ring lists, reread on every resume so edits show; a tap opens the
 * list.
 */
public class MineRingListActivity extends AppCompatActivity {
    public MineRingListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_ring_list);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineRingListAdapter(new ArrayList<>());
        // Reads adapter.data at tap time, so it sees whatever list the last onResume set.
        adapter.onItemClickListener = (a, view, position) ->
                RingListDetailsActivity.launch(this, adapter.data.get(position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first fill happens here.
        adapter.setNewData(CommonUtils.getRingLists(this));
    }
}
