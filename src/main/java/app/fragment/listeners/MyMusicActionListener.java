package app.fragment.listeners;

import android.view.Gravity;

import androidx.annotation.NonNull;

import app.ringtone.core.operation.OperationActivity;
import app.ring.adapter.listener.MusicActionListener;
import app.ring.dialog.MusicOperationPopup;
import app.ring.dialog.RingGroupPopup;
import app.ringtone.category.CommonUtils;
import com.solritec.quanmin.bean.EB_SetRing;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.fragment.MyFragment;
import com.solritec.quanmin.net.ServerApi;

/**
 * 音乐操作监听器
 *
 */
public class MyMusicActionListener implements MusicActionListener {
    /**
     * Kept so onPause can close the popup that started the action.
     */
    public final MusicOperationPopup musicPopup;
    
    public final MyFragment fragment; // 持有 Fragment 引用

    public MyMusicActionListener(MyFragment fragment, MusicOperationPopup musicPopup) {
        this.fragment = fragment;
        this.musicPopup = musicPopup;
    }

    /**
     * The method names do not match the actions: onPlay sets an operation, onPause toggles the
     * like, onNext posts a set-ring event and onShare sets another operation.
     */
    @Override
    public void onPlay(@NonNull MusicBean music) {
        // The music is saved before the operation is handed over, with the same bean.
        CommonUtils.saveMusic(fragment.getActivity(), music);
        ((OperationActivity) fragment.requireActivity())
                .handleSetOperation(new SetOperationBean(music.getId(), music.getAudioUrl(), 5, 2));
    }

    @Override
    public void onPause(@NonNull MusicBean music) {
        // Closed before the request goes out, so the popup is gone whether the request succeeds or
        // fails.
        musicPopup.dismiss();
        // 切换点赞状态
        ServerApi.addOperation(music, !music.isLike(), 2, new MyLikeResponseListener(fragment, music, musicPopup));
    }

    @Override
    public void onNext(@NonNull MusicBean music) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EB_SetRing(music.getId(), music.getAudioUrl()));
    }

    @Override
    public void onShare(@NonNull MusicBean music) {
        ((OperationActivity) fragment.requireActivity())
                .handleSetOperation(new SetOperationBean(music.getId(), music.getAudioUrl(), 9, 2));
    }

    @Override
    public void onAddToRingList(@NonNull MusicBean music) {
        RingGroupPopup groupPopup = new RingGroupPopup(fragment.requireActivity(), music);
        // Anchored to the tab layout at the bottom, with the y offset of 200 measured in pixels up
        // from the bottom edge.
        groupPopup.showAtLocation(fragment.tabLayout, Gravity.BOTTOM, 0, 200);
    }

    /**
     * Delete is left with no action on this screen.
     */
    @Override
    public void onDelete(@NonNull MusicBean music) {
        // 不做任何操作
    }
    
}
