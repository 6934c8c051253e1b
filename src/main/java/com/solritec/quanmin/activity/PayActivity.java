package com.solritec.quanmin.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.solritec.quanmin.bean.EB_PayResult;
import com.solritec.quanmin.bean.PayResult;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import app.listeners2.AliOrderObserver;
import app.listeners2.WxOrderObserver;
import app.utils.ToastUtils;
import lib.mvvm.base.model.ResponseWrapper;

/**
 * The pay screen, without a layout: it asks the server for the order of the chosen package (extra "memberType")
 * and pay type (extra "payType": 0 WeChat, 1 Alipay), pays it as the order answer comes (AliOrderObserver,
 * WxOrderObserver) and ends, with RESULT_OK when paid. Alipay's answer comes back through handler (what = 1),
 * WeChat's as EB_PayResult.
 */
public class PayActivity extends AppCompatActivity {
    /** The number of the order being paid. */
    public String orderNo;
    public final MutableLiveData<ResponseWrapper> aliOrder = new MutableLiveData<>();
    public final MutableLiveData<ResponseWrapper> wxOrder = new MutableLiveData<>();

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onPayResult(new EB_PayResult(TextUtils.equals(new PayResult((Map<String, String>) msg.obj).getResultStatus(), "9000") ? 0 : -1));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        aliOrder.observe(this, new AliOrderObserver(this));
        wxOrder.observe(this, new WxOrderObserver(this));
        int payType = getIntent().getIntExtra("payType", 0);
        MutableLiveData<ResponseWrapper> order = payType == 1 ? aliOrder : wxOrder;
        ServerApi.createPayOrder(getIntent().getStringExtra("memberType"), payType, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                order.setValue(new ResponseWrapper(data));
            }

            @Override
            public void onError(String code, String msg, String detail) {
                order.setValue(new ResponseWrapper(null));
                finish();
            }
        });
    }

    /**
     * A paid order (code 0) ends the screen with RESULT_OK, an unpaid one with "支付失败".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(EB_PayResult result) {
        if (result.code == 0) {
            ToastUtils.showToast(this, "支付成功！");
            setResult(RESULT_OK);
        } else {
            ToastUtils.showToast(this, "支付失败");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
