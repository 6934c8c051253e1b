package app.ring.dialog;

import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.List;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * On success it stores the new list with the others (the popups read them from there), toasts,
 * notifies the listener and closes the dialog. A failed request toasts and leaves the dialog open.
 */
public class CreateRingResponseListener implements OnResponseListener {

    public final CreateRingDialog dialog;

    public CreateRingResponseListener(CreateRingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        List<RingListDetails> ringLists = CommonUtils.getRingLists(dialog.context);
        ringLists.add((RingListDetails) result);
        CommonUtils.saveRingLists(dialog.context, ringLists);
        ToastUtils.show(dialog.context, "新建铃单成功！");
        if (null != dialog.listener)
            dialog.listener.onCreated();
        if (null != dialog.dialog)
            dialog.dialog.dismiss();
    }

    @Override
    public void onError(String type, String code, String msg) {
        ToastUtils.show(dialog.context, "新建铃单失败！");
    }
}
