/*
 * Starts a VIP renewal purchase from VipRenewalActivity. It needs the member info to be loaded
 * and, for user type 1, the agreement box to be ticked. It then picks Alipay if some app answers
 * the alipays scheme, or WeChat if it is installed. It hands TrackManager.buy a BuyRequestBean
 * built from the member's days, name and price, together with a callback that matches the chosen
 * payment app. If neither app is found, it shows a toast.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.VipRenewalActivity;
import com.svkj.lib_trackz.TrackManager;
import com.svkj.lib_trackz.bean.BuyRequestBean;

import app.utils.ToastUtils;
import app.ringtone.category.CommonUtils;
import app.common.helper.log.LogHelper;

public final class VipPayClickListener implements View.OnClickListener {
    public final VipRenewalActivity activity;

    public VipPayClickListener(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        VipRenewalActivity activity = this.activity;
        // Price, days and name all come from member, so nothing is bought until it has loaded.
        if (activity.getMember() == null) {
            ToastUtils.showToast(activity, "获取会员信息失败,请稍后再试");
        } else {
            // Only user type 1 must tick the agreement; any other type goes straight to payment.
            int userType = CommonUtils.getUserType(activity).getValue();
            if (userType == 1 && !activity.getBinding().imgAgree.isSelected()) {
                ToastUtils.showToast(activity, "请充分阅读会员协议与自动续费规则并勾选");
            } else {
                // 优先使用支付宝，未安装时使用微信
                Uri uri = Uri.parse("alipays://platformapi/startApp");
                // Alipay counts as installed when the package manager finds some activity for a
                // VIEW intent on the alipays scheme.
                boolean alipayInstalled = new Intent("android.intent.action.VIEW", uri)
                        .resolveActivity(activity.getPackageManager()) != null;
                if (alipayInstalled) {
                    // The two branches build the same request except for the pay type ("2" here,
                    // "0" for WeChat) and the callback class. The user value is "1" only for user
                    // type 0, so type 1 gives "0". If todayPrice holds a fraction, the cast to
                    // long drops it, so 9.9 becomes "9".
                    BuyRequestBean request = LogHelper.newBuyBuilder("0")
                            .setFirstSignPay(MyApplication.getUserInfo().getFirstInterest())
                            .setMemberDays(String.valueOf(activity.getMember().memberDays))
                            .setMemberName(activity.getMember().memberName)
                            .setPayType("2")
                            .setSignMemStatus("0")
                            .setTodayPrice(String.valueOf((long) activity.getMember().todayPrice))
                            .setUserValue(CommonUtils.getUserType(activity).getValue() != 0 ? "0" : "1")
                            .setMemberType("5")
                            .build();
                    TrackManager.getInstance().buy(request, new AliPayBuyCallback(activity));
                } else if (MyApplication.wxApi.isWXAppInstalled()) {
                    BuyRequestBean request = LogHelper.newBuyBuilder("0")
                            .setFirstSignPay(MyApplication.getUserInfo().getFirstInterest())
                            .setMemberDays(String.valueOf(activity.getMember().memberDays))
                            .setMemberName(activity.getMember().memberName)
                            .setPayType("0")
                            .setSignMemStatus("0")
                            .setTodayPrice(String.valueOf((long) activity.getMember().todayPrice))
                            .setUserValue(CommonUtils.getUserType(activity).getValue() != 0 ? "0" : "1")
                            .setMemberType("5")
                            .build();
                    TrackManager.getInstance().buy(request, new WxPayBuyCallback(activity));
                } else {
                    // Reached only when neither Alipay nor WeChat is found.
                    ToastUtils.showToast(activity, "未安装支付宝");
                }
            }
        }
    }
}
