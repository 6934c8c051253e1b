/*
 * Handles one page of wallpaper results for the details screen. A mediaType of 0 means a
 * VideoListBean read with getList, and any other value means an ImageListBean read with
 * getPhotoList. A non-empty page is appended to activity.mediaList, and the pager's data is
 * replaced with that whole list. The refresh spinner stops on success and on error.
 */
package app.listeners2;

import com.solritec.quanmin.activity.WallpaperDetailsActivity;
import com.solritec.quanmin.adapter.HomeViewPager2Adapter;
import com.solritec.quanmin.bean.ImageListBean;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.VideoListBean;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.ArrayList;

public class WallpaperListResponseListener implements OnResponseListener {
    public final WallpaperDetailsActivity activity;

    public WallpaperListResponseListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ArrayList<MediaDetailsInfo> list = new ArrayList<>();
        if (activity.mediaType == 0) {
            VideoListBean bean = (VideoListBean) data;
            if (bean != null) {

                // lastPage is updated even when the returned list turns out empty.
                activity.lastPage = bean.isLastPage();
                list = bean.getList();
            }
        } else {
            ImageListBean bean = (ImageListBean) data;
            if (bean != null) {

                activity.lastPage = bean.isLastPage();
                list = bean.getPhotoList();
            }
        }
        if (list != null && list.size() > 0) {
            activity.mediaList.addAll(list);
            HomeViewPager2Adapter adapter = activity.pagerAdapter;
            ArrayList<MediaDetailsInfo> mediaList = activity.mediaList;
            // The adapter list is cleared and refilled from mediaList, so it ends up holding
            // everything loaded so far. For example, 10 earlier items plus 10 new ones give 20
            // rows and a full rebind.
            if (mediaList != null) {
                adapter.dataList.clear();
                adapter.dataList.addAll(mediaList);
                adapter.notifyDataSetChanged();
            }
        }
        // This runs on every success path, including a null bean or an empty page, so each reply
        // stops the spinner.
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String resultCode, String msg, String detailMsg) {
        activity.swipeRefreshLayout.setRefreshing(false);
    }

}
