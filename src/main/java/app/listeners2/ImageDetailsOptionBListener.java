package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.ImageDetailsActivity;
import com.solritec.quanmin.bean.MediaDetailsInfo;

/**
 * Forwards a tap on this item to onImageClicked, the same as options A and C.
 */
public class ImageDetailsOptionBListener implements View.OnClickListener {
    public final ImageDetailsActivity.ImageAdapter holder;
    public final MediaDetailsInfo info;

    public ImageDetailsOptionBListener(ImageDetailsActivity.ImageAdapter holder, MediaDetailsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.activity.onImageClicked();
    }
}
