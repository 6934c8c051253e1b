package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.ImageDetailsActivity;
import com.solritec.quanmin.bean.MediaDetailsInfo;

/**
 * Forwards a tap on the picture to the activity's onImageClicked. The title and set-wallpaper listeners do the same.
 */
public class ImageDetailsImageClickListener implements View.OnClickListener {
    public final ImageDetailsActivity.ImageAdapter holder;
    public final MediaDetailsInfo info;

    public ImageDetailsImageClickListener(ImageDetailsActivity.ImageAdapter holder, MediaDetailsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.activity.onImageClicked();
    }
}
