/*
 * Runs one Alipay payment for an order that AliOrderObserver accepted. It opens PayTask against
 * the observer's PayActivity and pays with the order_info string. It then logs the result map and
 * sends it to the activity's handler as a Message with what = 1.
 */
package app.listeners2;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.solritec.quanmin.bean.OrderAliBean;

import java.util.Map;

// 支付宝支付task
public class AliPayTask implements Runnable {
    public final AliOrderObserver owner;
    public final OrderAliBean orderAliBean;

    public AliPayTask(AliOrderObserver owner, OrderAliBean orderAliBean) {
        this.owner = owner;
        this.orderAliBean = orderAliBean;
    }

    @Override
    public void run() {
        //支付宝支付
        PayTask alipay = new PayTask(owner.activity);
        Map<String, String> result = alipay.payV2(orderAliBean.getOrder_info(), true);
        Log.i("msp", result.toString());
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.activity.handler.sendMessage(msg);
    }

}
