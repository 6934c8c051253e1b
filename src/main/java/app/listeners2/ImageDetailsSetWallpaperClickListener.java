package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.ImageDetailsActivity;
import com.solritec.quanmin.bean.MediaDetailsInfo;

/**
 * Forwards a tap on the set-wallpaper button to onImageClicked, the same as the picture and title listeners.
 */
public class ImageDetailsSetWallpaperClickListener implements View.OnClickListener {
    public final ImageDetailsActivity.ImageAdapter holder;
    public final MediaDetailsInfo info;

    public ImageDetailsSetWallpaperClickListener(ImageDetailsActivity.ImageAdapter holder, MediaDetailsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.activity.onImageClicked();
    }
}
