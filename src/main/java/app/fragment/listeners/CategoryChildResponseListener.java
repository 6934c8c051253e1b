/*
 * Handles the reply to a category list request for CategoryChildFragment. On success it picks a
 * video or image list by the fragment's contentType, records isLastPage, shuffles the items, marks
 * those whose id is in the liked list and appends them to the adapter. On error it only stops the
 * refresh spinner and ends the load-more state. It writes straight into the fragment's isLastPage,
 * adapter and swipeRefreshLayout, so these must exist before a reply arrives.
 */
package app.fragment.listeners;

import app.ringtone.category.CommonUtils;
import com.solritec.quanmin.bean.ImageListBean;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.VideoListBean;
import com.solritec.quanmin.fragment.CategoryChildFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 数据回调接口
 */
public class CategoryChildResponseListener implements OnResponseListener {
    public final CategoryChildFragment categoryChildFragment;

    public CategoryChildResponseListener(CategoryChildFragment categoryChildFragment) {
        this.categoryChildFragment = categoryChildFragment;
    }

    @Override
    public void onError(String code, String message, String result) {
        // 请求失败
        categoryChildFragment.swipeRefreshLayout.setRefreshing(false);
        // Both calls clear the busy indicators, so a failed request does not leave the list
        // showing progress.
        categoryChildFragment.adapter.loadMoreComplete();
    }

    @Override
    public void onSuccess(Object result) {
        // Stays empty when the result is null, and isLastPage then keeps its old value.
        ArrayList<MediaDetailsInfo> mEvery = new ArrayList<>();
        //视频
        if (categoryChildFragment.contentType == 0) {
            // contentType 0 casts the result to VideoListBean, and any other value takes the image
            // branch, so a non-null result of the other type throws ClassCastException.
            VideoListBean videoListBean = (VideoListBean) result;
            if (videoListBean != null) {
                //是否是最后一页
                categoryChildFragment.isLastPage = videoListBean.isLastPage();
                mEvery = videoListBean.getList();
            }
        } else {
            //图片
            ImageListBean imageListBean = (ImageListBean) result;
            if (imageListBean != null) {
                // 是否是最后一页
                categoryChildFragment.isLastPage = imageListBean.isLastPage();
                mEvery = imageListBean.getPhotoList();
            }
        }
        // The null check covers a bean whose getList or getPhotoList returned null, as well as an
        // empty page.
        if (mEvery != null && mEvery.size() > 0) {
            categoryChildFragment.adapter.loadMoreComplete();
            // 随机打乱列表
            // The shuffle happens before the liked flags are set, so the flags follow each item
            // and not its position.
            Collections.shuffle(mEvery);

            // 标记已收藏的条目
            ArrayList<MediaDetailsInfo> mCollects = CommonUtils.getLikedMedia(categoryChildFragment.requireContext());
            // Each item is first reset to not liked, then set to liked on the first id match; the
            // cost is items times liked entries, e.g. 20 items against 50 liked ones is at most
            // 1000 id comparisons.
            for (int i = 0; i < mEvery.size(); i++) {
                mEvery.get(i).setLike(false);
                for (int j = 0; j < mCollects.size(); j++) {
                    if (mCollects.get(j).getId().equals(mEvery.get(i).getId())) {
                        mEvery.get(i).setLike(true);
                        break;
                    }
                }
            }
            categoryChildFragment.adapter.addData(mEvery);
        } else {
            categoryChildFragment.adapter.loadMoreComplete();
            // The call after this block always follows this one, with !isLastPage.
            categoryChildFragment.adapter.setEnableLoadMore(false);
        }
        // The end state comes from isLastPage alone: a full page that is the last ends with load
        // more off, and an empty reply with isLastPage false ends with it on again.
        categoryChildFragment.adapter.setEnableLoadMore(!categoryChildFragment.isLastPage);
        categoryChildFragment.swipeRefreshLayout.setRefreshing(false);
    }
}
