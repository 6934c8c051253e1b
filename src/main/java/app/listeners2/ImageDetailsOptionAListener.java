package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.ImageDetailsActivity;
import com.solritec.quanmin.bean.MediaDetailsInfo;

/**
 * Forwards a tap on this item to the activity's onImageClicked. The B and C listeners do the same.
 */
public class ImageDetailsOptionAListener implements View.OnClickListener {
    public final ImageDetailsActivity.ImageAdapter holder;
    public final MediaDetailsInfo info;

    public ImageDetailsOptionAListener(ImageDetailsActivity.ImageAdapter holder, MediaDetailsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.activity.onImageClicked();
    }
}
