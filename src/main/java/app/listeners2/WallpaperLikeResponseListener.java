/*
 * Handles the server's reply to a like on the wallpaper at a fixed position in the details pager.
 * On success it flips that item's like flag, saves it with CommonUtils.saveCollect, updates the
 * visible page's like button and has the adapter rebind the item. On error it only shows a failure
 * toast.
 */
package app.listeners2;

import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.WallpaperDetailsActivity;
import com.solritec.quanmin.adapter.HomeViewPager2Adapter;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

public class WallpaperLikeResponseListener implements OnResponseListener {
    public final WallpaperDetailsActivity activity;
    public final int position;

    public WallpaperLikeResponseListener(WallpaperDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.showToast(activity, "操作成功！");
        // position was fixed when the request was sent, so dataList must keep the same order until
        // the reply arrives, or a different item gets flipped.
        activity.pagerAdapter.dataList.get(position).setLike(!activity.pagerAdapter.dataList.get(position).isLike());
        CommonUtils.saveCollect(activity, activity.pagerAdapter.dataList.get(position));
        // The visible page's button is set at once, when that page shows this item. currentHolder
        // may be null when no page is bound.
        HomeViewPager2Adapter.ViewHolder holder = activity.pagerAdapter.currentHolder;
        if (holder != null && holder.getAdapterPosition() == position) {
            holder.rootView.findViewById(R.id.btn_like).setSelected(activity.pagerAdapter.dataList.get(position).isLike());
        }
        // This rebind also covers the case where the item is not on the current holder, which the
        // direct setSelected above skips.
        activity.pagerAdapter.notifyItemChanged(position);
    }

    @Override
    public void onError(String resultCode, String msg, String detailMsg) {
        ToastUtils.showToast(activity, "操作失败！");

    }
}
