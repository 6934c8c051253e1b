/*
 * Reports an upload result to the user with a toast: success on a reply, failure on an error.
 */
package app.listeners;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;

public class UploadResultListener implements OnResponseListener {
    public final MainActivity activity;

    public UploadResultListener(MainActivity activity) {this.activity=activity;}

    @Override
    public void onError(String code, String msg, String msgInfo) {
        ToastUtils.showToast(activity,"上传失败！");
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.showToast(activity,"上传成功！");
    }
}
