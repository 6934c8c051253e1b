/*
 * Handles a click on the video details screen. It reads the activity's videoList entry at
 * currentPosition, then calls the activity's handleCurrentVideo.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.VideoDetailsActivity;
import com.solritec.quanmin.bean.MediaDetailsInfo;

public class VideoDetailsActionClickListener implements View.OnClickListener {

    public final VideoDetailsActivity activity;

    public VideoDetailsActionClickListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaDetailsInfo info = activity.videoList.get(activity.currentPosition);
        activity.handleCurrentVideo();
    }
}
