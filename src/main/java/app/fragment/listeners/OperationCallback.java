/*
 * Handles the server's answer to a like on the media shown by a MediaChildAdFragment: on success
 * it toasts, flips that item's like flag, saves the collections through CommonUtils.saveCollect
 * and updates the like icon, and on error it only toasts.
 */
package app.fragment.listeners;

import com.solritec.quanmin.R;
import com.solritec.quanmin.fragment.MediaChildAdFragment;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * 媒体点赞回调
 */
public class OperationCallback implements OnResponseListener {
    public final MediaChildAdFragment fragment;

    public OperationCallback(MediaChildAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.show(fragment.getActivity(), "操作成功！");
        // The like state is flipped only after the server has stored it.
        fragment.mediaInfo.setLike(!fragment.mediaInfo.isLike());
        CommonUtils.saveCollect(fragment.requireContext(), fragment.mediaInfo);
        // The flag and the saved collection change even when the page has no root view; only the
        // icon update is skipped then.
        if (fragment.rootView != null) {
            fragment.findView(R.id.iv_like).setSelected(fragment.mediaInfo.isLike());
        }
    }

    @Override
    public void onError(String code, String msg, String msgInfo) {
        ToastUtils.show(fragment.getActivity(), "操作失败！");
    }
}
