/*
 * Listens to scrolling in the paged video list. When scrolling stops it finds the view the snap
 * helper settled on. If that position differs from the activity's currentPosition, it releases
 * every Jzvd player and starts the new page's video, then stores the snapped position as current.
 */
package app.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.solritec.quanmin.activity.VideoDetailsActivity;

public class VideoDetailsScrollListener extends RecyclerView.OnScrollListener {

    public final VideoDetailsActivity activity;

    public VideoDetailsScrollListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state is handled, so dragging and settling do nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            View snapView = activity.snapHelper.findSnapView(activity.layoutManager);
            int snapPosition = recyclerView.getChildAdapterPosition(snapView);
            // Skipping an unchanged position keeps a scroll that snaps back to the same page from
            // restarting its video.
            if (activity.currentPosition != snapPosition) {
                Jzvd.releaseAllVideos();
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(snapView);
                if (viewHolder != null && viewHolder instanceof VideoDetailsActivity.VideoViewHolder) {
                    VideoDetailsActivity.VideoViewHolder holder = (VideoDetailsActivity.VideoViewHolder) viewHolder;
                    holder.videoPlayer.startVideo();
                }
            }
            // Stored even when unchanged, and the click listeners read currentPosition to find the
            // video on screen.
            activity.currentPosition = snapPosition;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
