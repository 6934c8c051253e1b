/*
 * Handles the server's reply to a like or unlike sent from the ring-list screen. On success it
 * flips the bean's like flag, saves it with CommonUtils.saveCollect and redraws each adapter row
 * with the same id. On error it only shows a failure toast.
 */
package app.listeners2;

import com.solritec.quanmin.activity.RingListDetailsActivity;
import com.solritec.quanmin.adapter.PopMusicListAdapter;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

public class LikeResponseListener implements OnResponseListener {
    public final RingListDetailsActivity activity;
    public final MusicBean bean;

    public LikeResponseListener(RingListDetailsActivity activity, MusicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.showToast(activity, "操作成功！");
        // The flag flips only after the server confirms, because the request sent the opposite of
        // the current value.
        bean.setLike(!bean.isLike());
        CommonUtils.saveCollect(activity, bean);
        PopMusicListAdapter adapter = activity.adapter;
        // The scan goes on past the first match, so every row with the same id is redrawn.
        for (int i = 0; i < adapter.data.size(); i++) {
            if (bean.getId().equals(adapter.data.get(i).getId())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onError(String resultCode, String msg, String detailMsg) {
        ToastUtils.showToast(activity, "操作失败！");

    }
}
