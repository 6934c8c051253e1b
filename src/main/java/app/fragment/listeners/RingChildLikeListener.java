package app.fragment.listeners;

import android.content.Intent;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import com.solritec.quanmin.fragment.RingChildFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * 铃声收藏回调
 */
public class RingChildLikeListener implements OnResponseListener {
    public final RingChildFragment ringChildFragment;
    /**
     * This is the adapter index at the time of the request. Whatever item sits at that index when
     * the reply arrives is the one toggled.
     */
    public final int position;

    public RingChildLikeListener(RingChildFragment ringChildFragment, int position) {
        this.ringChildFragment = ringChildFragment;
        this.position = position;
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
        ringChildFragment.adapter.q.get(position).setLike(!ringChildFragment.adapter.q.get(position).isLike());
        CommonUtils.saveCollect(ringChildFragment.requireContext(), ringChildFragment.adapter.q.get(position));
        //刷新
        ringChildFragment.adapter.notifyItemChanged(position);
        // 发送广播
        Intent broadIntent = new Intent();
        // The broadcast carries the item after the flip, so receivers get the new state.
        broadIntent.setAction("MUSIC_AUTO_MUSIC_COLLECT");
        broadIntent.putExtra("MUSIC_PARAMS_CURRENT_DATA", ringChildFragment.adapter.q.get(position));
        ringChildFragment.requireActivity().sendBroadcast(broadIntent);
    }
}
