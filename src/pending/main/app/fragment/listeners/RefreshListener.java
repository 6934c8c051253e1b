package app.fragment.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solritec.quanmin.adapter.MediaAdFragmentAdapter;
import com.solritec.quanmin.fragment.MediaFragment;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * 媒体页下拉刷新：重新加载分类的第一页
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MediaFragment fragment;

    public RefreshListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A list handed over without paging (page -1) has nothing to reload.
        if (fragment.page == -1) {
            fragment.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        ServerApi.getResourceListByCategoryId(fragment.mediaType, 1, fragment.categoryId, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                if (fragment.swipeRefreshLayout == null) {
                    return;
                }
                fragment.mediaList.clear();
                fragment.mediaList.addAll(PageChangeListener.items(data));
                fragment.page = PageChangeListener.isLastPage(data) ? -1 : 1;
                fragment.currentIndex = 0;
                fragment.lastPosition = 0;
                // A new adapter drops the old pages, which still show the items they were made for.
                fragment.adapter = new MediaAdFragmentAdapter(fragment.requireActivity(), fragment, fragment.mediaList, fragment.mediaType);
                fragment.viewPager2.setAdapter(fragment.adapter);
                fragment.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code, String msg, String msgInfo) {
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
