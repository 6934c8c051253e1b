package app.fragment.listeners;

import android.view.Gravity;
import android.view.View;

import app.ring.dialog.MusicOperationPopup;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.RingFragment;

import kotlin.jvm.functions.Function2;

/**
 * 点击操作处理
 */
public final class RingMusicPopupShower implements Function2 {
    public final RingFragment ringFragment;
    
    public RingMusicPopupShower(RingFragment fragment) {
        this.ringFragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MusicBean music = (MusicBean) obj;
        // Stored on the fragment so RingMusicActionListener.onLike can pass it on; each show
        // replaces the earlier reference.
        ringFragment.musicPopup = new MusicOperationPopup(ringFragment.requireContext(), music);
        // Measured with no limit, so the height is known before showing; that
        // height is used as the y offset.
        ringFragment.musicPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ringFragment.musicPopup.listener = new RingMusicActionListener(ringFragment);
        ringFragment.musicPopup.showAtLocation(ringFragment.rvRing, Gravity.BOTTOM, 0, ringFragment.musicPopup.getContentView().getMeasuredHeight());
        return null;
    }
}
