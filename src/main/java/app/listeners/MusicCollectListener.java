/*
 * Handles the server reply to a favourite toggle for one MusicBean. On success it flips the local
 * like flag, saves it through CommonUtils, and refreshes whichever of the play fragment and the
 * ring fragment's popup currently exist. It then tells other screens through an EventBus post of 1
 * and a "MUSIC_AUTO_MUSIC_COLLECT" broadcast carrying the song. On failure it only shows a toast.
 */
package app.listeners;

import android.content.Intent;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ring.dialog.MusicOperationPopup;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

//切换收藏状态回调
    public class MusicCollectListener implements OnResponseListener {
        public final MainActivity activity;
        public final MusicBean music;

        public MusicCollectListener(MainActivity activity, MusicBean music) {
            this.activity = activity;
            this.music = music;
        }

        @Override
        public void onError(String code, String msg, String msgInfo) {
            ToastUtils.showToast(activity, "操作失败！");
        }

        @Override
        public void onSuccess(Object data) {
            ToastUtils.showToast(activity, "操作成功！");
            // The flag is flipped only after the server confirms, so a failed request leaves the
            // song unchanged.
            music.setLike(!music.isLike());
            CommonUtils.saveCollect(activity, music);

            if (activity.playMusicFragment != null) {
                activity.playMusicFragment.updateMusic(music);
            }

            // Each UI target is null-checked, so the update is skipped for screens that are not
            // created.
            if (activity.ringFragment!=null){
                MusicOperationPopup popup = activity.ringFragment.musicPopup;
                if (popup != null) {
                    popup.updateLikeState(music);
                }
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(1);
            Intent intent = new Intent();
            intent.setAction("MUSIC_AUTO_MUSIC_COLLECT");
            intent.putExtra("MUSIC_PARAMS_CURRENT_DATA"
                    , music);
            activity.sendBroadcast(intent);
        }
    }
