package app.fragment.listeners;

import android.content.Intent;

import app.ring.dialog.MusicOperationPopup;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.MyFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * The like from the Mine tab's song popup: once the server has it, flips the song's like, keeps the
 * collections in step, updates the popup and tells the player.
 */
public class MyLikeResponseListener implements OnResponseListener {
    public final MyFragment fragment;
    public final MusicBean music;
    public final MusicOperationPopup musicPopup;

    public MyLikeResponseListener(MyFragment fragment, MusicBean music, MusicOperationPopup musicPopup) {
        this.fragment = fragment;
        this.music = music;
        this.musicPopup = musicPopup;
    }

    @Override
    public void onError(String code, String message, String result) {
        ToastUtils.show(fragment.getActivity(), "操作失败！");
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.show(fragment.getActivity(), "操作成功！");
        music.setLike(!music.isLike());
        CommonUtils.saveCollect(fragment.requireContext(), music);
        musicPopup.updateLikeState(music);
        Intent broadIntent = new Intent();
        broadIntent.setAction("MUSIC_AUTO_MUSIC_COLLECT");
        broadIntent.putExtra("MUSIC_PARAMS_CURRENT_DATA", music);
        fragment.requireActivity().sendBroadcast(broadIntent);
    }
}
