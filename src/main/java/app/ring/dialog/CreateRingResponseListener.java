package app.ring.dialog;

import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;

/**
 * On success it toasts, notifies the listener and closes the dialog. onError does nothing, so a
 * failed request leaves the dialog open and silent.
 */
public class CreateRingResponseListener implements OnResponseListener {

    public final CreateRingDialog dialog;

    public CreateRingResponseListener(CreateRingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.show(dialog.context, "新建铃单成功！");
        if (null != dialog.listener)
            dialog.listener.onCreated();
        if (null != dialog.dialog)
            dialog.dialog.dismiss();
    }

    @Override
    public void onError(String type, String code, String msg) {

    }
}
