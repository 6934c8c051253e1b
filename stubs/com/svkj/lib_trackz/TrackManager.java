package com.svkj.lib_trackz;

import com.svkj.lib_trackz.bean.BuyRequestBean;
import com.svkj.lib_trackz.bean.BuyResultBean;
import com.solritec.quanmin.bean.OrderInofBean;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

/**
 * Billing stand-in for the svkj trackz SDK (not served): it places the member orders and the auto-renew signing.
 * Here nothing is ever paid: every buy and every sign answers unpaid through onFail. Only a test, from the
 * tests' own code in this package, can set paid, to follow the paid path. A buy's order is placed at the app's
 * server (ServerApi.createOrder), where the screens learn after a payment whether the user is now VIP.
 */
public final class TrackManager {
    static final String UNPAID = "未支付";
    private static final TrackManager INSTANCE = new TrackManager();

    /** Read by every buy and sign; main code never sets it. */
    static boolean paid;

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    /** A paid buy answers the server's order as an order string for Alipay's PayTask or WeChat's PayReq.extData. */
    public void buy(BuyRequestBean request, TrackCallback<BuyResultBean> callback) {
        if (!paid) {
            callback.onFail(UNPAID);
            return;
        }
        ServerApi.createOrder(request.memberType, Integer.parseInt(request.payType), new OnResponseListener() {
            @Override
            public void onSuccess(Object order) {
                BuyResultBean result = new BuyResultBean();
                result.orderString = ((OrderInofBean.OrderInfoBean) order).getOrderString();
                callback.onSuccess(result);
            }

            @Override
            public void onError(String code, String msg, String detail) {
                callback.onFail(msg);
            }
        });
    }

    /** A paid sign answers the signing page's address. */
    public void userSign(TrackCallback<String> callback) {
        if (!paid) {
            callback.onFail(UNPAID);
            return;
        }
        callback.onSuccess("svkj://sign");
    }
}
