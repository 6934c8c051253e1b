package app.fragment.listeners;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.SearchMusicFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * 收藏回调接口
 */
public class SearchMusicLikeListener implements OnResponseListener {
    public final SearchMusicFragment searchFragment;
    /**
     * The adapter index captured when the request was made; the song at it then is the one
     * toggled, even if a new search has replaced the list by the time the reply arrives.
     */
    public final int position;
    public final MusicBean music;

    public SearchMusicLikeListener(SearchMusicFragment searchFragment, int position) {
        this.searchFragment = searchFragment;
        this.position = position;
        this.music = searchFragment.adapter.data.get(position);
    }

    @Override
    public void onError(String code, String message, String result) {
        // 请求失败
        ToastUtils.show(searchFragment.getActivity(), "操作失败！");

    }

    @Override
    public void onSuccess(Object result) {
        // 请求成功
        ToastUtils.show(searchFragment.getActivity(), "操作成功！");

        //收藏状态取反
        music.setLike(!music.isLike());
        CommonUtils.saveCollect(searchFragment.requireContext(), music);
        //刷新, while the song is still listed
        int index = searchFragment.adapter.data.indexOf(music);
        if (index >= 0) {
            searchFragment.adapter.notifyItemChanged(index);
        }
    }
}
