package com.solritec.quanmin.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.LoginMobileAfterActivity;
import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.databinding.ActivityLoginBinding;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.regex.Pattern;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * Phone login, the other login of a visitor (started for result 200). The number is checked for
 * its form only; the code typed in is the token ServerApi.loginByPhone sends. A login stores the new authorization and user id and
 * opens LoginMobileAfterActivity, which fetches the user; this page closes with RESULT_OK.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, OnResponseListener {
    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    public ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = binding.etPhone.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
        } else if (!PHONE.matcher(phone).matches()) {
            ToastUtils.showToast(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "请输入验证码");
        } else {
            binding.btnLogin.setEnabled(false);
            ServerApi.loginByPhone(code, this);
        }
    }

    @Override
    public void onSuccess(Object o) {
        LoginNewBean login = (LoginNewBean) o;
        CommonUtils.setAuthorization(this, login.getAuthorization());
        MyApplication.setUserId(login.getUserId());
        Net.get().clear();
        startActivity(new Intent(this, LoginMobileAfterActivity.class));
        setResult(RESULT_OK);
        finish();
    }

    /** A code the server refuses shows its message; the page stays for another try. */
    @Override
    public void onError(String code, String msg, String path) {
        binding.btnLogin.setEnabled(true);
        ToastUtils.showToast(this, msg);
    }
}
