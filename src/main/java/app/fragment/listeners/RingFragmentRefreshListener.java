/*
 * On a swipe-to-refresh, restarts RingFragment's music loading from the first page.
 */
package app.fragment.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solritec.quanmin.fragment.RingFragment;

/**
 * 铃声刷新接口
 */
public final class RingFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RingFragment ringFragment;

    public RingFragmentRefreshListener(RingFragment ringFragment) {
        this.ringFragment = ringFragment;
    }

    @Override
    public final void onRefresh() {
        ringFragment.page = 1; // 重置为第一页
        ringFragment.loadMusic();
    }
}
