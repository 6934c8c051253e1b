package app.ring.adapter.listener;

import android.view.View;

import com.solritec.quanmin.adapter.ring.PlayMusicAdapter;
import com.solritec.quanmin.bean.MusicBean;

/**
 * Passes the bound bean to actionListener.onShare; the listener is read at click time, and a null
 * one drops the click.
 */
public final class MusicOptionClickListener implements View.OnClickListener {
    public final PlayMusicAdapter adapter;
    public final MusicBean musicBean;

    /**
     * Passes the bound bean to actionListener.onShare when clicked; the listener is read per
     * click, and null drops it.
     */
    public MusicOptionClickListener(PlayMusicAdapter playMusicAdapter, MusicBean musicBean) {
        this.adapter = playMusicAdapter;
        this.musicBean = musicBean;
    }

    @Override
    public final void onClick(View view) {
        MusicActionListener listener = adapter.actionListener;
        if (listener != null) {
            listener.onShare(musicBean);
        }
    }
}
