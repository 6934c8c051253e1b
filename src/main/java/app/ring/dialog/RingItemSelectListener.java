/*
 * Plays the song tapped in the music-list popup: it updates the popup's selection, sets
 * MainActivity's current song, refreshes the song info, broadcasts a play-new request carrying the
 * song and syncs PlayMusicFragment.
 */
package app.ring.dialog;

import android.content.Intent;
import android.view.View;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.PlayMusicFragment;

public class RingItemSelectListener implements BaseQuickAdapter.OnItemClickListener {
    public final MusicListPopup owner;

    public RingItemSelectListener(MusicListPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When the popup has no listener, nothing happens, not even the selection change.
        if (this.owner.listener != null) {
            this.owner.adapter.selectPosition(position);
            MusicListPopup.MusicListListener listener = this.owner.listener;
            MusicBean currentData = this.owner.adapter.data.get(position);
            // The popup's context must be MainActivity, or this cast throws.
            MainActivity activity = (MainActivity) this.owner.context;
            activity.currentMusic = currentData;
            MainActivity.refreshMusicInfo(activity);
            Intent intent = new Intent();
            intent.setAction("MUSIC_CONTROL_PLAY_NEW");
            intent.putExtra("MUSIC_PARAMS_CURRENT_DATA", currentData);
            activity.sendBroadcast(intent);
            PlayMusicFragment fragment = activity.playMusicFragment;
            if (fragment != null) {
                fragment.selectMusic(currentData, true);
            }
        }
    }
}
