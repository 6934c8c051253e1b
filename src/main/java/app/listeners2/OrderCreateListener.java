/*
 * Handles the server's create-order reply on BecomeVipActivity and starts the matching payment.
 * The reply is cast to OrderInofBean.OrderInfoBean, and the activity's payType picks the route.
 * The WeChat route builds a PayReq from the reply's signed fields and sends it through
 * MyApplication.wxApi. The Alipay route runs payV2 with the order string on a new thread and
 * passes the result map to the activity's handler as a Message with what = 1. An error only shows
 * a toast.
 */
package app.listeners2;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.BecomeVipActivity;
import com.solritec.quanmin.bean.OrderInofBean;
import com.solritec.quanmin.net.interceptors.OnResponseListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import app.utils.ToastUtils;

// 创建订单的结果处理
public class OrderCreateListener implements OnResponseListener {
    public final BecomeVipActivity activity;

    public OrderCreateListener(BecomeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg, String err) {
        ToastUtils.showToast(activity, "创建订单失败！");
    }

    @Override
    public void onSuccess(Object obj) {
        final OrderInofBean.OrderInfoBean orderInfoBean = (OrderInofBean.OrderInfoBean) obj;

        // payType 0 goes to WeChat; any other value goes to Alipay.
        if (activity.payType == 0) {
            // Every field is copied unchanged from the server reply, because the server's
            // signature is computed over these values; changing any of them here would make the
            // request fail verification.
            PayReq req = new PayReq();
            req.appId = orderInfoBean.getAppid();
            req.partnerId = orderInfoBean.getPartnerid();
            req.prepayId = orderInfoBean.getPrepayid();
            req.nonceStr = orderInfoBean.getNoncestr();
            req.timeStamp = orderInfoBean.getTimestamp();
            req.packageValue = orderInfoBean.getPackageX();
            req.sign = orderInfoBean.getSign();
            req.extData = "app data";
            MyApplication.wxApi.sendReq(req);
        } else {
            // These are the same steps as AliPayTask, but they read the order string field instead
            // of order_info. They run on a separate thread rather than on the thread that
            // delivered onSuccess.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {

                    //支付宝支付
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfoBean.getOrderString(), true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    activity.handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
}
