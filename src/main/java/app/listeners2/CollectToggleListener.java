/*
 * Receives the server reply to a collect toggle on the track playing in PlayMusicActivity. An
 * error only shows a toast. On success it flips the track's like flag, saves the track through
 * CommonUtils and sets the collect icon's selected state. It then posts an EB_UpdateCollectStatus
 * event carrying the track id and the new flag.
 */
package app.listeners2;

import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.bean.EB_UpdateCollectStatus;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.greenrobot.eventbus.EventBus;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

// 点击收藏按钮的回调
public class CollectToggleListener implements OnResponseListener {
    public final PlayMusicActivity activity;

    public CollectToggleListener(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg, String err) {
        ToastUtils.showToast(activity, "操作失败！");
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.showToast(activity, "操作成功！");

        // The local flag is flipped only after the server confirms, so a failed request leaves the
        // flag and the icon unchanged.
        activity.currentMusic.setLike(!activity.currentMusic.isLike());
        CommonUtils.saveCollect(activity, activity.currentMusic);
        activity.img_collect.setSelected(activity.currentMusic.isLike());
        // 发event更新状态
        EB_UpdateCollectStatus eb_updateCollectStatus = new EB_UpdateCollectStatus(
                2, activity.currentMusic.getId(), activity.currentMusic.isLike()
        );
        EventBus.getDefault().post(eb_updateCollectStatus);
    }
}
