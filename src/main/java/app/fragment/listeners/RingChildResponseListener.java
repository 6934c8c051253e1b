/*
 * Appends a page of songs from a MusicListBean reply to RingChildFragment's adapter, stores
 * lastPage and sets load more from it. On error it only stops the refresh spinner.
 */
package app.fragment.listeners;

import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.fragment.RingChildFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * 铃声回调接口
 *
 */
public class RingChildResponseListener implements OnResponseListener {
    public final RingChildFragment ringChildFragment;

    public RingChildResponseListener(RingChildFragment ringChildFragment) {
        this.ringChildFragment = ringChildFragment;
    }

    @Override
    public void onError(String code, String message, String result) {
        // 请求失败
        this.ringChildFragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(Object result) {
        MusicListBean musicList = (MusicListBean) result;
        if (musicList != null) {
            //是否是最后一页
            this.ringChildFragment.lastPage = musicList.isLastPage();
        }

        this.ringChildFragment.adapter.loadMoreComplete();

        // A null result or null list adds nothing, and lastPage keeps its earlier value, which
        // still decides load more below.
        if (musicList != null && musicList.getList() != null) {
            this.ringChildFragment.adapter.addData(musicList.getList());
        }
        this.ringChildFragment.refreshLayout.setRefreshing(false);
        this.ringChildFragment.adapter.setEnableLoadMore(!this.ringChildFragment.lastPage);
    }
}
