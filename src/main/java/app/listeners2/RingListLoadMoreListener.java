/*
 * Load-more callback for RingListDetailsActivity's adapter. It only advances the activity's
 * pageIndex by one, for example from 1 to 2.
 */
package app.listeners2;

import com.solritec.quanmin.activity.RingListDetailsActivity;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;

// 加载更多
public final class RingListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final RingListDetailsActivity activity;

    public RingListLoadMoreListener(RingListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMoreRequested() {
        activity.pageIndex++;
    }
}
