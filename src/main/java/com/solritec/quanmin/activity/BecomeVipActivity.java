/*
 * VIP purchase screen. onCreate draws under a transparent status bar, fills a benefit grid and a
 * horizontal package list loaded by VipPackageLoadListener, and registers with EventBus. The user
 * picks a package and WeChat (payType 0) or Alipay (1), then pay creates the order. The outcome
 * reaches onPayResult in one of two ways: an Alipay result message to handler, or an EB_PayResult
 * event.
 */
package com.solritec.quanmin.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.VipPackageAdapter;
import com.solritec.quanmin.bean.VipPackageInfo;
import com.solritec.quanmin.widget.PayButtonView;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.EB_PayResult;
import com.solritec.quanmin.bean.PayResult;
import com.solritec.quanmin.net.ServerApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Map;

import app.listeners2.OrderCreateListener;
import app.listeners2.VipPackageLoadListener;
import app.listeners2.VipPaySuccessListener;
import app.utils.ToastUtils;

import app.ring.adapter.VipPowerTipAdapter;
import app.listeners2.BecomeVipItemClickListener;

public class BecomeVipActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.aliPayButton)
    public PayButtonView aliPayButton;
    @BindView(R.id.wxPayButton)
    public PayButtonView wxPayButton;
    @BindView(R.id.gv_vipPower)
    public GridView gv_vipPower;
    public VipPackageAdapter vipAdapter;
    /**
     * Passed to VipPackageAdapter in onCreate. vipAdapter.selectedPosition indexes into this list
     * in pay and refreshPackages.
     */
    public ArrayList<VipPackageInfo> vipPackages = new ArrayList<>();
    /**
     * 0 为微信支付，1为支付宝支付
     */
    public int payType = 0;

    @OnClick({R.id.img_back})
    public void clickBack(View view) {
        finish();
    }

    /**
     * Choosing a channel only updates payType and the button highlight. Nothing is ordered until
     * tv_commit calls pay.
     */
    @OnClick({R.id.wxPayButton, R.id.aliPayButton, R.id.tv_commit})
    public void clickButtons(View view) {
        switch (view.getId()) {
            case R.id.wxPayButton:
                payType = 0;
                updatePayButtons();
                break;
            case R.id.aliPayButton:
                payType = 1;
                updatePayButtons();
                break;
            case R.id.tv_commit:
                pay();
                break;
        }
    }

    /**
     * Alipay's answer (what = 1, the payV2 result map): status "9000" is paid, anything else is not.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj must be the result map, or the cast fails. Status "9000" gives
                // EB_PayResult(0); any other status, including a null one, gives -1.
                onPayResult(new EB_PayResult(TextUtils.equals(new PayResult((Map<String, String>) msg.obj).getResultStatus(), "9000") ? 0 : -1));
            }
        }
    };

    /**
     * Creates an order for the selected package at the server and pays it by the chosen channel
     * (OrderCreateListener); the answer comes back through handler (Alipay) or EB_PayResult (WeChat).
     */
    public void pay() {
        // Guards against a selection outside the list. For example, before packages load the size
        // is 0, so any position returns here and no order is made.
        if (vipAdapter.selectedPosition >= vipPackages.size()) {
            return;
        }
        VipPackageInfo info = vipPackages.get(vipAdapter.selectedPosition);
        ServerApi.createOrder(info.memberType, payType, new OrderCreateListener(this));
    }

    /**
     * A paid order (code 0) refreshes the user, who is stored, and the screen closes
     * (VipPaySuccessListener); an unpaid one shows "支付失败" and the user stays as before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(EB_PayResult result) {
        if (result.code == 0) {
            ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new VipPaySuccessListener(this));
        } else {
            ToastUtils.showToast(this, "支付失败");
        }
    }

    /**
     * Shows the selected package's price on the pay button.
     */
    public void refreshPackages() {
        // Same bound check as pay: with no packages loaded the label keeps its layout text. A
        // todayPrice of 19.9 gives "¥19.9 立即开通".
        if (vipAdapter.selectedPosition < vipPackages.size()) {
            ((TextView) findViewById(R.id.tv_commit)).setText("¥" + vipPackages.get(vipAdapter.selectedPosition).todayPrice + " 立即开通");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreate. Without it, EventBus would keep the
        // finished activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    public final void updatePayButtons() {
        wxPayButton.setSelected(payType == 0);
        aliPayButton.setSelected(payType == 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content draw behind the status bar,
        // which is made transparent on the next line.
        int statusBarFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(statusBarFlags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_become_vip);

        // Must run before any @BindView field is used below.
        ButterKnife.bind(this);
        gv_vipPower.setAdapter(new VipPowerTipAdapter(this));
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vipAdapter = new VipPackageAdapter(vipPackages);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(vipAdapter);
        // Item clicks go to BecomeVipItemClickListener, which receives this activity.
        vipAdapter.onItemClickListener = new BecomeVipItemClickListener(this);
        wxPayButton.setType(0);
        aliPayButton.setType(1);
        // The initial highlight follows the default payType 0, WeChat.
        updatePayButtons();
        ServerApi.getVipPackages(new VipPackageLoadListener(this));
        // Registration comes last. A non-sticky EB_PayResult posted before this point is not
        // delivered here.
        EventBus.getDefault().register(this);
    }
}
