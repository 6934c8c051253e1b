/*
 * Handles the reply to a request for the user's uploaded media in MyUploadResourcesFragment. On
 * success it reads a video list when mediaType is 0 and an image list otherwise, records lastPage,
 * appends the items and sets load more from lastPage. On error it only stops refreshing and ends
 * the load-more state.
 */
package app.fragment.listeners;

import com.solritec.quanmin.bean.ImageListBean;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.VideoListBean;
import com.solritec.quanmin.fragment.MyUploadResourcesFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.ArrayList;

/**
 * 我上传的资源回调接口
 */
public class MyUploadResponseListener implements OnResponseListener {
    public final MyUploadResourcesFragment uploadFragment;

    public MyUploadResponseListener(MyUploadResourcesFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void onError(String code, String message, String result) {
        // 请求失败
        uploadFragment.refreshLayout.setRefreshing(false);
        uploadFragment.adapter.loadMoreComplete();
    }

    @Override
    public void onSuccess(Object result) {
        // Stays empty when the result is null, and lastPage then keeps its old value.
        ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
        
        // 视频
        if (uploadFragment.mediaType == 0) {
            // A null result leaves mediaList empty, so the else branch below runs.
            VideoListBean videoList = (VideoListBean) result;
            if (videoList != null) {
                // 是否是最后一页
                uploadFragment.lastPage = videoList.isLastPage();
                mediaList = videoList.getList();
            }
        } else {
            // 图片
            ImageListBean imageList = (ImageListBean) result;
            if (imageList != null) {
                uploadFragment.lastPage = imageList.isLastPage();
                mediaList = imageList.getPhotoList();
            }
        }

        // Items are added in server order, with no shuffle and no liked flags set.
        if (mediaList != null && mediaList.size() > 0) {
            uploadFragment.adapter.loadMoreComplete();
            uploadFragment.adapter.addData(mediaList);
        } else {
            uploadFragment.adapter.loadMoreComplete();
            // The call on the next statement after this block always comes after this one, with
            // !lastPage.
            uploadFragment.adapter.setEnableLoadMore(false);
        }

        // Example: a non-empty page with lastPage true ends with load more off; an empty page with
        // lastPage false ends with it on.
        uploadFragment.adapter.setEnableLoadMore(!uploadFragment.lastPage);
        uploadFragment.refreshLayout.setRefreshing(false);
    }
}
