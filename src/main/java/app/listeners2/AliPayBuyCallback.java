package app.listeners2;

import com.solritec.quanmin.activity.VipRenewalActivity;
import com.svkj.lib_trackz.TrackCallback;
import com.svkj.lib_trackz.bean.BuyResultBean;

import app.utils.ToastUtils;

/**
 * The renewal order placed for Alipay: its order string is paid on a new thread (AlipayPayRunnable), whose result
 * reaches payHandler. An order that is not placed ends as an unpaid payment does: "支付失败" and exitActivity.
 */
public class AliPayBuyCallback implements TrackCallback<BuyResultBean> {
    public final VipRenewalActivity activity;

    public AliPayBuyCallback(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BuyResultBean result) {
        new Thread(new AlipayPayRunnable(activity, result)).start();
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showToast(activity, "支付失败");
        activity.exitActivity();
    }
}
