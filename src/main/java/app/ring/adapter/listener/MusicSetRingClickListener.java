package app.ring.adapter.listener;

import android.view.View;

import com.solritec.quanmin.adapter.ring.PlayMusicAdapter;
import com.solritec.quanmin.bean.MusicBean;

public final class MusicSetRingClickListener implements View.OnClickListener {
    public final PlayMusicAdapter adapter;
    public final MusicBean musicBean;

    /**
     * Passes the bound bean to actionListener.onAddToRingList; the listener is read when clicked, and a
     * null listener drops the click.
     */
    public MusicSetRingClickListener(PlayMusicAdapter playMusicAdapter, MusicBean musicBean) {
        this.adapter = playMusicAdapter;
        this.musicBean = musicBean;
    }

    @Override
    public final void onClick(View view) {
        MusicActionListener listener = adapter.actionListener;
        if (listener != null) {
            listener.onAddToRingList(musicBean);
        }
    }
}
