/*
 * Finishes a like toggle for RingFragment. On success it flips the song's like flag, saves it with
 * CommonUtils.saveCollect, updates the popup if one was given and broadcasts the song. On error it
 * only shows a failure toast.
 */
package app.fragment.listeners;

import android.content.Intent;

import app.ring.dialog.MusicOperationPopup;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.RingFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * 铃声点赞监听器
 *
 */
public class RingLikeResponseListener implements OnResponseListener {
    public final RingFragment ringFragment;
    public final MusicBean music;
    public final MusicOperationPopup musicPopup;

    public RingLikeResponseListener(RingFragment ringFragment, MusicBean music, MusicOperationPopup musicPopup) {
        this.ringFragment = ringFragment;
        this.music = music;
        this.musicPopup = musicPopup;
    }

    @Override
    public void onError(String code, String message, String result) {
        // 请求失败
        ToastUtils.show(ringFragment.getActivity(), "操作失败！");
    }

    @Override
    public void onSuccess(Object result) {
        // 请求成功
        ToastUtils.show(ringFragment.getActivity(), "操作成功！");
        //点赞状态更新操作
        music.setLike(!music.isLike());
        // The flag is flipped only after the server confirms, so a failed request leaves the song
        // as it was; saveCollect then stores the new state.
        CommonUtils.saveCollect(ringFragment.requireContext(), music);

        // 刷新弹窗状态
        if (musicPopup != null) {
            musicPopup.updateLikeState(music);
        }

        //发送广播
        Intent broadIntent = new Intent();
        // Receivers registered for this action get the updated MusicBean under the
        // MUSIC_PARAMS_CURRENT_DATA extra.
        broadIntent.setAction("MUSIC_AUTO_MUSIC_COLLECT");
        broadIntent.putExtra("MUSIC_PARAMS_CURRENT_DATA", music);
        ringFragment.requireActivity().sendBroadcast(broadIntent);
    }
}
