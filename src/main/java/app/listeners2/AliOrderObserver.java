/*
 * Handles the Alipay order-creation result that PayActivity observes. When the wrapped response
 * carries order data with a non-null order_info, it records the order number on the activity and
 * starts AliPayTask on a new thread. If any link in that chain is missing, it shows a failure
 * toast instead.
 */
package app.listeners2;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.solritec.quanmin.activity.PayActivity;
import com.solritec.quanmin.bean.OrderAliBean;
import com.solritec.quanmin.net.Response;

import app.utils.ToastUtils;
import lib.mvvm.base.model.ResponseWrapper;

//支付宝-下单
public class AliOrderObserver implements Observer {

    public final PayActivity activity;

    public AliOrderObserver(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        ResponseWrapper wrapper = (ResponseWrapper) obj;
        // Each level is checked in turn because a null wrapper, response, data or order_info
        // leaves nothing to pay. The casts assume the data is an OrderAliBean.
        if (wrapper != null &&
                (wrapper.response != null) &&
                (((Response) wrapper.response).getData() != null) &&
                (((OrderAliBean) (((Response) wrapper.response).getData())).getOrder_info() != null)
        ) {
            final OrderAliBean orderAliBean = ((OrderAliBean) ((Response) wrapper.response).getData());
            // The order number is set on the activity before the payment thread is started.
            activity.orderNo = ((OrderAliBean) ((Response) wrapper.response).getData()).getOrder_no();

            // The payment call runs on its own thread, away from the main thread that delivers
            // LiveData observer callbacks.
            Runnable payRunnable = new AliPayTask(this, orderAliBean);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            ToastUtils.showToast(activity, "获取订单信息失败");
        }
    }
}
