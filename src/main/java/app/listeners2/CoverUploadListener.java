/*
 * Handles the cover-image upload result for EditRingListActivity. A result with a non-empty url
 * becomes the ring list's photo url, and the list is then saved through saveRingList. A null
 * result, an empty url and a request error each show the same failure toast and change nothing.
 */
package app.listeners2;

import android.text.TextUtils;

import com.solritec.quanmin.activity.EditRingListActivity;
import com.solritec.quanmin.bean.UploadFileResult;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;

// 上传封面结果处理
public class CoverUploadListener implements OnResponseListener {
    public final EditRingListActivity activity;

    public CoverUploadListener(EditRingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg, String err) {
        ToastUtils.showToast(activity, "上传封面失败");
    }

    @Override
    public void onSuccess(Object obj) {
        UploadFileResult result = (UploadFileResult) obj;
        if (result != null && !TextUtils.isEmpty(result.url)) {
            activity.ringList.setPhotoUrl(result.url);
            EditRingListActivity.saveRingList(activity);
        } else {
            ToastUtils.showToast(activity, "上传封面失败");
        }
    }
}
