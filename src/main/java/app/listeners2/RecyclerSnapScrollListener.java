/*
 * Keeps ImageDetailsActivity.currentPosition equal to the page the snap helper settles on in the
 * image pager. onScrolled does nothing.
 */
package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.activity.ImageDetailsActivity;

public class RecyclerSnapScrollListener extends RecyclerView.OnScrollListener {

    public final ImageDetailsActivity activity;

    public RecyclerSnapScrollListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state is handled, so currentPosition changes once, after the snap has
        // finished, and not on each frame of a drag or fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Remember the page the snap helper settled on
            activity.currentPosition = recyclerView.getChildAdapterPosition(activity.snapHelper.findSnapView(activity.layoutManager));
        }
    }
}
