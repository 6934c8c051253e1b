/*
 * Makes the album cover in PlayMusicActivity square by copying its layout-params height into its
 * width and applying the params again. The cover's params must be ConstraintLayout params, or the
 * cast fails.
 */
package app.listeners2;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solritec.quanmin.activity.PlayMusicActivity;

// 专辑封面：宽度设为与高度相同
public class CoverSizeRunnable implements Runnable {
    public final PlayMusicActivity activity;
    public CoverSizeRunnable(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) activity.img_cover.getLayoutParams();
        params.width = params.height;
        activity.img_cover.setLayoutParams(params);
    }
}
