package app.fragment.listeners;

import android.content.Intent;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.RingChildFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * 铃声收藏回调
 */
public class RingChildLikeListener implements OnResponseListener {
    public final RingChildFragment ringChildFragment;
    /**
     * This is the adapter index at the time of the request. The song that sat there then is the
     * one toggled, wherever a refresh or load has moved it by the time the reply arrives.
     */
    public final int position;
    public final MusicBean music;

    public RingChildLikeListener(RingChildFragment ringChildFragment, int position) {
        this.ringChildFragment = ringChildFragment;
        this.position = position;
        this.music = ringChildFragment.adapter.data.get(position);
    }

    @Override
    public void onError(String code, String message, String result) {
        // 请求失败
        ToastUtils.show(ringChildFragment.getActivity(), "操作失败！");
    }

    @Override
    public void onSuccess(Object result) {
        // 请求成功
        ToastUtils.show(ringChildFragment.getActivity(), "操作成功！");
        //收藏状态取反
        music.setLike(!music.isLike());
        CommonUtils.saveCollect(ringChildFragment.requireContext(), music);
        //刷新, while the song is still listed (a refresh may have replaced the list)
        int index = ringChildFragment.adapter.data.indexOf(music);
        if (index >= 0) {
            ringChildFragment.adapter.notifyItemChanged(index);
        }
        // 发送广播
        Intent broadIntent = new Intent();
        // The broadcast carries the item after the flip, so receivers get the new state.
        broadIntent.setAction("MUSIC_AUTO_MUSIC_COLLECT");
        broadIntent.putExtra("MUSIC_PARAMS_CURRENT_DATA", music);
        ringChildFragment.requireActivity().sendBroadcast(broadIntent);
    }
}
