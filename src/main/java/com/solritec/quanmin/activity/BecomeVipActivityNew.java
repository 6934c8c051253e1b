package com.solritec.quanmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.VipPackageAdapterNew;
import com.solritec.quanmin.net.ServerApi;
import com.svkj.lib_trackz.bean.MemberBean;

import java.util.ArrayList;

import app.listeners2.BecomeVipAgreementSpan;
import app.listeners2.BecomeVipMemberResponseListener;
import app.listeners2.BecomeVipNewItemClickListener;
import app.listeners2.BecomeVipPaySuccessListener;

/**
 * The VIP screen of the member packages: the server's packages but type "5", with type "4" selected
 * (BecomeVipMemberResponseListener); a tap selects another. The agreement line opens the member agreement. The
 * pay button pays the selected package by WeChat on the pay screen; a paid order refreshes the user and closes
 * the screen (BecomeVipPaySuccessListener).
 */
public class BecomeVipActivityNew extends AppCompatActivity {
    public final ArrayList<MemberBean> memberList = new ArrayList<>();
    public VipPackageAdapterNew vipAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_vip_new);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        vipAdapter = new VipPackageAdapterNew(memberList);
        recyclerView.setAdapter(vipAdapter);
        vipAdapter.onItemClickListener = new BecomeVipNewItemClickListener(this);
        SpannableString agreement = new SpannableString("开通即同意《会员服务协议》");
        LoginMobileAfterActivity.span(agreement, new BecomeVipAgreementSpan(this), "《会员服务协议》");
        TextView tv_agreement = findViewById(R.id.tv_agreement);
        tv_agreement.setText(agreement);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_commit).setOnClickListener(v -> pay());
        ServerApi.getMemberDetail(new BecomeVipMemberResponseListener(this));
    }

    /** Pays the selected package by WeChat (pay type 0) on the pay screen. */
    public void pay() {
        if (vipAdapter.selectedPosition < memberList.size()) {
            startActivityForResult(new Intent(this, PayActivity.class)
                    .putExtra("memberType", memberList.get(vipAdapter.selectedPosition).memberType)
                    .putExtra("payType", 0), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new BecomeVipPaySuccessListener(this));
        }
    }
}
