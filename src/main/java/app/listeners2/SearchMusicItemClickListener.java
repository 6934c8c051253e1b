/*
 * Handles a click on a search result row by opening the player on the tapped item, together with
 * the adapter's whole result list.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.activity.SearchMusicActivity;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

import java.util.ArrayList;

public class SearchMusicItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final SearchMusicActivity activity;

    public SearchMusicItemClickListener(SearchMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This is the same call as the play button in SearchMusicChildClickListener, so a tap on
        // the row and a tap on its play button start playback the same way.
        PlayMusicActivity.startPlay(
                activity,
                activity.adapter.data.get(position),
                (ArrayList) activity.adapter.data);
    }
}
