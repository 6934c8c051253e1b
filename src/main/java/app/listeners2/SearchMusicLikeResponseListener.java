/*
 * Handles a like toggle response for one search result, bound to the row position captured when
 * the request was sent. Success flips the item's local like flag and redraws that row, and failure
 * only shows a toast.
 */
package app.listeners2;

import com.solritec.quanmin.activity.SearchMusicActivity;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;

public class SearchMusicLikeResponseListener implements OnResponseListener {

    public final SearchMusicActivity activity;
    public final int position;

    public SearchMusicLikeResponseListener(SearchMusicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object t) {
        ToastUtils.show(activity, "操作成功！");
        // Flips rather than sets, so it relies on the flag being unchanged since the request and
        // on the position still pointing at the same item.
        activity.adapter.data.get(position).setLike(!activity.adapter.data.get(position).isLike());
        activity.adapter.notifyItemChanged(position);
    }

    @Override
    public void onError(String tag, String code, String message) {
        ToastUtils.show(activity, "操作失败！");
    }
}
