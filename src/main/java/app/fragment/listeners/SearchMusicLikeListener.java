package app.fragment.listeners;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import com.solritec.quanmin.fragment.SearchMusicFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * 收藏回调接口
 */
public class SearchMusicLikeListener implements OnResponseListener {
    public final SearchMusicFragment searchFragment;
    /**
     * The adapter index captured when the request was made.
     */
    public final int position;

    public SearchMusicLikeListener(SearchMusicFragment searchFragment, int position) {
        this.searchFragment = searchFragment;
        this.position = position;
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
        searchFragment.adapter.q.get(position).setLike(!searchFragment.adapter.q.get(position).isLike());
        CommonUtils.saveCollect(searchFragment.requireContext(), searchFragment.adapter.q.get(position));
        //刷新
        searchFragment.adapter.notifyItemChanged(position);
    }
}
