package app.ring.adapter.listener;

import android.view.View;

import com.solritec.quanmin.adapter.ring.PlayMusicAdapter;
import com.solritec.quanmin.bean.MusicBean;

public final class MusicDownloadClickListener implements View.OnClickListener {
    public final PlayMusicAdapter adapter;
    public final MusicBean musicBean;

    /**
     * Passes the bound bean to actionListener.onDownload; the listener is looked up per click, and a
     * null one drops it.
     */
    public MusicDownloadClickListener(PlayMusicAdapter playMusicAdapter, MusicBean musicBean) {
        this.adapter = playMusicAdapter;
        this.musicBean = musicBean;
    }

    @Override
    public final void onClick(View view) {
        MusicActionListener listener = adapter.actionListener;
        if (listener != null) {
            listener.onDownload(musicBean);
        }
    }
}
