package com.solritec.quanmin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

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

import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;
import com.svkj.lib_trackz.TrackCallback;
import com.svkj.lib_trackz.TrackManager;
import com.svkj.lib_trackz.bean.BuyRequestBean;
import com.svkj.lib_trackz.bean.BuyResultBean;

import org.json.JSONArray;

import java.util.ArrayList;

import app.common.helper.log.LogHelper;
import app.utils.ToastUtils;

import app.ring.adapter.VipPowerTipAdapter;
import app.listeners2.BecomeVipItemClickListener;

/**
 * Pay buttons choose payType, where 0 is WeChat and 1 is Alipay. setType on each button uses the
 * same numbering.
 */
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
    public ArrayList<VipPackageInfo> vipPackages = new ArrayList<>();
    /**
     * 0 为微信支付，1为支付宝支付
     */
    public int payType = 0;

    @OnClick({2131296592})
    public void clickBack(View view) {
        finish();
    }

    @OnClick({R.id.wxPayButton, R.id.aliPayButton, 2131297735})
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
            case 2131297735:
                pay();
                break;
        }
    }

    /**
     * Orders the selected package through the billing SDK: a paid order answers RESULT_OK, so the host
     * retries the VIP action; an unpaid one shows "支付失败" and the user stays as before.
     */
    public void pay() {
        if (vipAdapter.selectedPosition >= vipPackages.size()) {
            return;
        }
        VipPackageInfo info = vipPackages.get(vipAdapter.selectedPosition);
        BuyRequestBean request = LogHelper.newBuyBuilder("0")
                .setMemberDays(String.valueOf(info.memberDays))
                .setMemberName(info.memberName)
                .setPayType(payType == 1 ? "2" : "0")
                .setTodayPrice(String.valueOf(info.todayPrice))
                .setMemberType(info.memberType)
                .build();
        TrackManager.getInstance().buy(request, new TrackCallback<BuyResultBean>() {
            @Override
            public void onSuccess(BuyResultBean result) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showToast(BecomeVipActivity.this, "支付失败");
            }
        });
    }

    /**
     * payType only ever holds 0 or 1 here, so exactly one button is selected.
     */
    public final void updatePayButtons() {
        wxPayButton.setSelected(payType == 0);
        aliPayButton.setSelected(payType == 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind a transparent status bar, with stable insets.
        int statusBarFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(statusBarFlags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Must come before ButterKnife.bind, or the bound views won't be found.
        setContentView(2131492894);

        ButterKnife.bind(this);
        gv_vipPower.setAdapter(new VipPowerTipAdapter(this));
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vipAdapter = new VipPackageAdapter(vipPackages);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(vipAdapter);
        // Set after the adapter is created and attached. The listener receives this activity.
        vipAdapter.onItemClickListener = new BecomeVipItemClickListener(this);
        wxPayButton.setType(0);
        aliPayButton.setType(1);
        // Applies the default payType 0, so WeChat starts selected.
        updatePayButtons();
        ServerApi.getVipPackages(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                JSONArray array = (JSONArray) data;
                for (int i = 0; array != null && i < array.length(); i++) {
                    vipPackages.add(ToastUtils.fromJson(array.optJSONObject(i).toString(), VipPackageInfo.class));
                }
                vipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg, String err) {
                ToastUtils.showToast(BecomeVipActivity.this, msg);
            }
        });
    }
}
