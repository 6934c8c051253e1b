/*
 * Binds song rows as "title - singer" into item_pop_music_list and marks the row whose layout
 * position equals selectedPosition. selectPosition moves that mark and refreshes only the old and
 * new rows. When actionListener is set, each row's more button opens a MusicOperationPopup for
 * that song at the bottom of the screen and passes the listener on to it.
 */
package com.solritec.quanmin.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MusicBean;

import java.util.List;

import app.ring.adapter.listener.MusicActionListener;
import app.ring.dialog.MusicOperationPopup;

/**
 * The rows of the play-list popup and of a ring list: "title - singer", the selected (playing) row
 * marked. With an actionListener, each row has a "more" button opening the song's popup.
 */
public class PopMusicListAdapter extends BaseQuickAdapter<MusicBean, RecyclerView.ViewHolder> {
    /**
     * -1 while no row is selected.
     */
    public int selectedPosition = -1;
    /**
     * Null hides every more button; it is read at bind time, so a change shows only after the rows
     * rebind.
     */
    public MusicActionListener actionListener;

    public PopMusicListAdapter(List<MusicBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pop_music_list, parent, false)) {
        };
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, MusicBean item) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        name.setText(item.getMuTitle() + " - " + item.getSigner());
        // The mark follows a position, not a song, so inserting or removing rows above it moves
        // the mark to another song.
        name.setSelected(holder.getLayoutPosition() == selectedPosition);
        View more = holder.itemView.findViewById(R.id.img_more);
        more.setVisibility(actionListener == null ? View.GONE : View.VISIBLE);
        more.setOnClickListener(v -> {
            // A new popup is built on each tap, for the item captured when the row was bound.
            MusicOperationPopup popup = new MusicOperationPopup(v.getContext(), item);
            popup.listener = actionListener;
            popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        });
    }

    /**
     * Both rows are refreshed: the old one clears its mark and the new one draws it. For example,
     * selecting 3 after 1 rebinds rows 1 and 3.
     */
    public void selectPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }
}
