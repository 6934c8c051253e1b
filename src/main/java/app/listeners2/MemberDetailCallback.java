package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.VipPayActivity;
import com.solritec.quanmin.net.interceptors.OnResponseListener;
import com.svkj.lib_trackz.TrackCallback;
import com.svkj.lib_trackz.TrackManager;
import com.svkj.lib_trackz.bean.BuyResultBean;
import com.svkj.lib_trackz.bean.MemberBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import app.common.helper.log.LogHelper;
import app.utils.ToastUtils;

/**
 * The pay screen has no layout: with the member list loaded it picks the monthly package (member type "4", else
 * the first) and orders it through the billing SDK, by Alipay where it is installed, else by WeChat. The Alipay
 * result reaches payHandler (what = 1), WeChat's an EB_PayResult; an order that is not placed ends unpaid.
 */
public class MemberDetailCallback implements OnResponseListener {
    public final VipPayActivity activity;
    public boolean alipay;

    public MemberDetailCallback(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        List<MemberBean> members = activity.getMemberList();
        members.addAll((List<MemberBean>) data);
        if (members.isEmpty()) {
            onFail();
            return;
        }
        MemberBean member = members.get(0);
        for (MemberBean bean : members) {
            if ("4".equals(bean.memberType)) {
                member = bean;
            }
        }
        activity.setMember(member);
        Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        alipay = alipayIntent.resolveActivity(activity.getPackageManager()) != null;
        if (!alipay && !MyApplication.wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(activity, "未安装支付宝");
            activity.exitActivity();
            return;
        }
        TrackManager.getInstance().buy(LogHelper.newBuyBuilder("0")
                .setFirstSignPay(MyApplication.getUserInfo().getFirstInterest())
                .setMemberDays(String.valueOf(member.memberDays))
                .setMemberName(member.memberName)
                .setPayType(alipay ? "2" : "0")
                .setTodayPrice(String.valueOf((long) member.todayPrice))
                .setMemberType(member.memberType)
                .build(), new TrackCallback<BuyResultBean>() {
            @Override
            public void onSuccess(BuyResultBean result) {
                pay(result);
            }

            @Override
            public void onFail(String message) {
                MemberDetailCallback.this.onFail();
            }
        });
    }

    @Override
    public void onError(String code, String msg, String detail) {
        onFail();
    }

    /** The placed order: paid by Alipay on a new thread, or handed to WeChat. */
    public void pay(BuyResultBean result) {
        if (alipay) {
            new Thread(() -> {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = new PayTask(activity).payV2(result.orderString, true);
                activity.getPayHandler().sendMessage(msg);
            }).start();
            return;
        }
        PayReq req = new PayReq();
        req.packageValue = "Sign=WXPay";
        req.extData = result.orderString;
        if (!MyApplication.wxApi.sendReq(req)) {
            onFail();
        }
    }

    public void onFail() {
        ToastUtils.showToast(activity, "支付失败");
        activity.exitActivity();
    }
}
