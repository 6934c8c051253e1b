/*
 * Runs the payment SDK's payV2 on the order string held in a BuyResultBean. It logs the result map
 * and posts it to the activity's payHandler, so the reply is handled there and not in this class.
 */
package app.listeners2;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.solritec.quanmin.activity.VipRenewalActivity;
import com.svkj.lib_trackz.bean.BuyResultBean;

import java.util.Map;

public final class AlipayPayRunnable implements Runnable {
    public final VipRenewalActivity activity;
    public final BuyResultBean bean;

    public AlipayPayRunnable(VipRenewalActivity activity, BuyResultBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run() {
        VipRenewalActivity _this = this.activity;
        BuyResultBean bean = this.bean;

        //支付宝支付
        PayTask alipay = new PayTask(_this);

        //调用SDK支付
        Map<String, String> result = alipay.payV2(bean.orderString, true);
        Log.i("msp", result.toString());

        // The message carries what = 1 and the result map as obj, which is all payHandler receives
        // about the payment outcome.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        _this.payHandler.sendMessage(msg);
    }
}
