package com.solritec.quanmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.net.ServerApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.listeners2.LoginByWxAgreementSpan;
import app.listeners2.LoginByWxPrivacySpan;
import app.listeners2.WxLoginResponseListener;

/**
 * WeChat login of a visitor. The button asks WeChat for an authorization (MyApplication.wxApi);
 * WeChat answers WXEntryActivity, which hands the code back here (extra "code"), and the code
 * logs in (WxLoginResponseListener, then UserInfoListener stores the user and closes the page).
 */
public class LoginByWxActivity extends AppCompatActivity {
    public static final String AGREEMENT = "登录即同意《用户协议》和《隐私政策》";
    /** The loginByWx type of a WeChat code (0 with no code is a visitor). */
    public static final int TYPE_WX = 1;

    /** The context of the agreement links. */
    public LoginByWxActivity activity;
    public Button btn_wx_login;
    public TextView tv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_login_by_wx);
        btn_wx_login = findViewById(R.id.btn_wx_login);
        tv_agreement = findViewById(R.id.tv_agreement);
        SpannableString agreement = new SpannableString(AGREEMENT);
        LoginMobileAfterActivity.span(agreement, new LoginByWxAgreementSpan(this), "《用户协议》");
        LoginMobileAfterActivity.span(agreement, new LoginByWxPrivacySpan(this), "《隐私政策》");
        tv_agreement.setText(agreement);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        btn_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                MyApplication.wxApi.sendReq(req);
            }
        });
        login(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        login(intent);
    }

    /** Logs in with the WeChat code the intent carries, if any. */
    public void login(Intent intent) {
        String code = intent.getStringExtra("code");
        if (code != null) {
            ServerApi.loginByWx(TYPE_WX, code, new WxLoginResponseListener(this));
        }
    }
}
