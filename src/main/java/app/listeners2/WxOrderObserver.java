/*
 * Handles the WeChat order-creation result that PayActivity observes. When the wrapped response
 * has data with a non-null order_info, the signed fields of order_info are copied into a PayReq
 * and sent through MyApplication.wxApi. The order number is then saved on the activity. If any of
 * those parts is missing, a failure toast is shown instead.
 */
package app.listeners2;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.PayActivity;
import com.solritec.quanmin.bean.OrderInofBean;
import com.solritec.quanmin.net.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.utils.ToastUtils;
import lib.mvvm.base.model.ResponseWrapper;

// 微信下单结果
public class WxOrderObserver implements Observer {
    public final PayActivity activity;

    public WxOrderObserver(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        ResponseWrapper wrapper = (ResponseWrapper) obj;
        if (wrapper != null &&
                (wrapper.response != null) &&
                (((Response) wrapper.response).getData() != null) &&
                (((OrderInofBean) (((Response) wrapper.response).getData())).getOrder_info() != null)
        ) {
            OrderInofBean.OrderInfoBean orderInfoBean =
                    ((OrderInofBean) ((Response) wrapper.response).getData()).getOrder_info();
            PayReq req = new PayReq();
            req.appId = orderInfoBean.getAppid();
            req.partnerId = orderInfoBean.getPartnerid();
            req.prepayId = orderInfoBean.getPrepayid();
            req.nonceStr = orderInfoBean.getNoncestr();
            req.timeStamp = orderInfoBean.getTimestamp();
            req.packageValue = orderInfoBean.getPackageX();
            req.sign = orderInfoBean.getSign();
            req.extData = "app data";
            // sendReq passes the request to the WeChat app, and the order number is stored only
            // after that call returns.
            MyApplication.wxApi.sendReq(req);

            // 保存订单编号
            activity.orderNo = ((OrderInofBean) ((Response) wrapper.response).getData()).getOrder_no();
        } else {
            ToastUtils.showToast(activity, "获取订单信息失败");
        }
    }
}
