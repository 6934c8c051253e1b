package app.listeners2;

import android.view.Gravity;

import androidx.annotation.NonNull;

import app.ringtone.category.CommonUtils;
import app.ring.dialog.RingGroupPopup;
import app.ring.dialog.RingtoneSelectDialog;
import app.video.ads.WallpaperApplyHelper;
import app.ring.adapter.listener.MusicActionListener;
import com.solritec.quanmin.activity.RingListDetailsActivity;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.net.ServerApi;

/**
 * Each callback is bound to a list action by its body, not its name. For example, onPause toggles
 * the like and onAddToRingList opens the group popup.
 */
public class RingListItemListener implements MusicActionListener {
    public final RingListDetailsActivity activity;

    public RingListItemListener(RingListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay(@NonNull MusicBean bean) {
        // Returns before anything is saved or loaded, so no play record is written when permission
        // is missing.
        if (!RingListDetailsActivity.requestStoragePermission(activity)) {
            return;
        }
        WallpaperApplyHelper wallpaperApplyHelper = activity.applyHelper = new WallpaperApplyHelper(activity);
        CommonUtils.saveMusicRecord(activity, bean);
        wallpaperApplyHelper.load(bean.getId(), bean.getAudioUrl(), 5, 2);
    }

    @Override
    public void onPause(@NonNull MusicBean bean) {
        // Sends the inverted like state. The local bean is flipped only after the server confirms,
        // in LikeResponseListener.
        ServerApi.addOperation(bean, !bean.isLike(), 2, new LikeResponseListener(activity, bean));
    }

    @Override
    public void onNext(@NonNull MusicBean bean) {
        // The dialog returns option 0 to 3. Options 0 to 2 need every permission and load with
        // different modes. Option 3 applies the music with no permission check.
        RingtoneSelectDialog ringtoneSelectDialog = new RingtoneSelectDialog(activity, value -> {
            WallpaperApplyHelper wallpaperApplyHelper = activity.applyHelper = new WallpaperApplyHelper(activity);
            switch (value) {
                case 0:
                    if (RingListDetailsActivity.checkAllPermissions(activity))
                        wallpaperApplyHelper.load(bean.getId(), bean.getAudioUrl(), 7, 2);
                    break;
                case 1:
                    if (RingListDetailsActivity.checkAllPermissions(activity))
                        wallpaperApplyHelper.load(bean.getId(), bean.getAudioUrl(), 10, 2);
                    break;
                case 2:
                    if (RingListDetailsActivity.checkAllPermissions(activity))
                        wallpaperApplyHelper.load(bean.getId(), bean.getAudioUrl(), 11, 2);
                    break;
                case 3:
                    CommonUtils.applyMusic(activity, bean);
                    break;
                default:
            }
        });
    }

    @Override
    public void onShare(@NonNull MusicBean bean) {
        if (!RingListDetailsActivity.requestStoragePermission(activity)) {
            return;
        }
        WallpaperApplyHelper wallpaperApplyHelper = activity.applyHelper = new WallpaperApplyHelper(activity);
        wallpaperApplyHelper.load(bean.getId(), bean.getAudioUrl(), 9, 2);
    }

    @Override
    public void onDelete(@NonNull MusicBean bean) {

    }

    @Override
    public void onAddToRingList(@NonNull MusicBean bean) {
        // The popup is anchored to tv_count at the bottom of the screen and lifted 200 px.
        new RingGroupPopup(activity, bean).showAtLocation(activity.tv_count, Gravity.BOTTOM, 0, 200);
    }

}
