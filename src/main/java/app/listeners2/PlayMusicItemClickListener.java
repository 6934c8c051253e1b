/*
 * Item-click listener for the search screen's music results. Tapping a row opens the player on
 * that track, with the full result list as its playlist.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.activity.SearchActivity;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

import java.util.ArrayList;

public class PlayMusicItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SearchActivity activity;

    public PlayMusicItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list is cast to ArrayList, so musicAdapter.data must be an ArrayList at runtime or a
        // ClassCastException is thrown.
        PlayMusicActivity.startPlay(activity, activity.musicAdapter.data.get(position), (ArrayList) activity.musicAdapter.data);
    }
}
