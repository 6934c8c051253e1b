/*
 * Carries out the actions picked in RingFragment's music popup. Download and share go to
 * MainActivity's musicListener. Like sends a toggle request that RingLikeResponseListener answers.
 * Set-ring posts an EB_SetRing event on the default EventBus, and add-to-list opens a
 * RingGroupPopup over rvRing.
 */
package app.fragment.listeners;

import android.view.Gravity;

import androidx.annotation.NonNull;

import app.ring.adapter.listener.MusicActionListener;
import app.ring.dialog.MusicOperationPopup;
import app.ring.dialog.RingGroupPopup;
import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.bean.EB_SetRing;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.RingFragment;
import com.solritec.quanmin.net.ServerApi;

/**
 * 音乐操作监听器
 *
 */
public class RingMusicActionListener implements MusicActionListener {
    public final RingFragment ringFragment;

    public RingMusicActionListener(RingFragment ringFragment) {
        this.ringFragment = ringFragment;
    }

    @Override
    public void onDownload(@NonNull MusicBean music) {
        // Download and share go to the activity's musicListener. While it is null, these taps do
        // nothing.
        MusicActionListener listener = ((MainActivity) ringFragment.requireActivity()).musicListener;
        if (listener != null) {
            listener.onDownload(music);
        }
    }

    @Override
    public void onLike(@NonNull MusicBean music) {
        // The fragment's popup is read at tap time, so the reply updates the popup that was
        // showing then; it may be null, which the response listener checks.
        MusicOperationPopup popup = ringFragment.musicPopup;
        // The requested state is the opposite of the song's current flag.
        ServerApi.addOperation(music, !music.isLike(), 2, new RingLikeResponseListener(ringFragment, music, popup));
    }

    @Override
    public void onSetRing(@NonNull MusicBean music) {
        // Only the song's id and audio URL travel in the event; subscribers do the rest.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EB_SetRing(music.getId(), music.getAudioUrl()));
    }

    @Override
    public void onShare(@NonNull MusicBean music) {
        MusicActionListener listener = ((MainActivity) ringFragment.requireActivity()).musicListener;
        if (listener != null) {
            listener.onShare(music);
        }
    }

    @Override
    public void onAddToRingList(@NonNull MusicBean music) {
        RingGroupPopup groupPopup = new RingGroupPopup(ringFragment.requireActivity(), music);
        // Shown at the bottom of the list, raised by a fixed 200 pixels.
        groupPopup.showAtLocation(ringFragment.rvRing, Gravity.BOTTOM, 0, 200);
    }

    /**
     * The play list is left with no action on this screen.
     */
    @Override
    public void onShowPlayList(@NonNull MusicBean music) {
        // 不做任何操作
    }
}
