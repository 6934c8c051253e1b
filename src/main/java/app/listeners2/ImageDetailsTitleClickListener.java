package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.ImageDetailsActivity;
import com.solritec.quanmin.bean.MediaDetailsInfo;

/**
 * Forwards a tap on the title to onImageClicked, the same as the picture and set-wallpaper listeners.
 */
public class ImageDetailsTitleClickListener implements View.OnClickListener {
    public final ImageDetailsActivity.ImageAdapter holder;
    public final MediaDetailsInfo info;

    public ImageDetailsTitleClickListener(ImageDetailsActivity.ImageAdapter holder, MediaDetailsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.activity.onImageClicked();
    }
}
