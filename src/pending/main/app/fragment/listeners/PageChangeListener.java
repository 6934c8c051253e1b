package app.fragment.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.solritec.quanmin.bean.ImageListBean;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.VideoListBean;
import com.solritec.quanmin.fragment.MediaChildAdFragment;
import com.solritec.quanmin.fragment.MediaFragment;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.ArrayList;

import cn.jzvd.Jzvd;

/**
 * 媒体翻页监听：切换视频，并在接近末尾时加载下一页
 */
public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MediaFragment fragment;

    public PageChangeListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    /** The items of a page answer: a VideoListBean (videos) or an ImageListBean (images). */
    public static ArrayList<MediaDetailsInfo> items(Object result) {
        ArrayList<MediaDetailsInfo> list = null;
        if (result instanceof VideoListBean) {
            list = ((VideoListBean) result).getList();
        } else if (result instanceof ImageListBean) {
            list = ((ImageListBean) result).getPhotoList();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static boolean isLastPage(Object result) {
        if (result instanceof VideoListBean) {
            return ((VideoListBean) result).isLastPage();
        }
        return !(result instanceof ImageListBean) || ((ImageListBean) result).isLastPage();
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentIndex = position;
        if (position != fragment.lastPosition) {
            // Only the page now shown plays.
            Jzvd.releaseAllVideos();
            MediaChildAdFragment child = fragment.adapter.fragmentMap.get(position);
            if (child != null && child.videoPlayer != null) {
                child.videoPlayer.setUp(child.mediaInfo.getMovUrl(), child.mediaInfo.getTitle(), 0);
                child.videoPlayer.startVideo();
            }
            fragment.lastPosition = position;
        }
        // page -1 means the list came without paging; isNext marks a request under way.
        if (fragment.page != -1 && !fragment.isNext && position >= fragment.mediaList.size() - 2) {
            fragment.isNext = true;
            ServerApi.getResourceListByCategoryId(fragment.mediaType, fragment.page + 1, fragment.categoryId, new OnResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    ArrayList<MediaDetailsInfo> more = items(data);
                    int start = fragment.mediaList.size();
                    fragment.mediaList.addAll(more);
                    fragment.page = isLastPage(data) ? -1 : fragment.page + 1;
                    fragment.isNext = false;
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyItemRangeInserted(start, more.size());
                    }
                }

                @Override
                public void onError(String code, String msg, String msgInfo) {
                    fragment.isNext = false;
                }
            });
        }
    }
}
