/*
 * Starts playback of the tapped song in MainActivity, with the fragment's music list as the queue.
 */
package app.fragment.listeners;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.RingFragment;

import kotlin.jvm.functions.Function1;

/**
 * 点击事件处理
 */
public final class RingMusicClickHandler implements Function1 {
    public final RingFragment ringFragment;
    
    public RingMusicClickHandler(RingFragment fragment) {
        this.ringFragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        MusicBean music = (MusicBean) obj;
        // The ad row's placeholder (id "-1") is no song, so the play list leaves it out.
        java.util.List<MusicBean> songs = new java.util.ArrayList<>(ringFragment.musicList);
        songs.removeIf(song -> "-1".equals(song.getId()));
        ((MainActivity) ringFragment.requireActivity()).playMusicWithList(music, songs);
        return null;
    }
}
