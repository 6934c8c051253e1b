package app.listeners2;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.VipRenewalActivity;
import com.svkj.lib_trackz.TrackCallback;
import com.svkj.lib_trackz.bean.BuyResultBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.utils.ToastUtils;

/**
 * The renewal order placed for WeChat: it is handed to WeChat as a PayReq, whose answer comes back as an
 * EB_PayResult (WXPayEntryActivity). An order that is not placed, or that WeChat doesn't take, ends unpaid:
 * "支付失败" and exitActivity.
 */
public class WxPayBuyCallback implements TrackCallback<BuyResultBean> {
    public final VipRenewalActivity activity;

    public WxPayBuyCallback(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BuyResultBean result) {
        PayReq req = new PayReq();
        req.packageValue = "Sign=WXPay";
        req.extData = result.orderString;
        if (!MyApplication.wxApi.sendReq(req)) {
            onFail("");
        }
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showToast(activity, "支付失败");
        activity.exitActivity();
    }
}
