package com.solritec.quanmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.EB_BackToFront;
import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.net.LoginNet;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.greenrobot.eventbus.EventBus;

import app.listeners2.SplashAdListener;
import app.listeners2.SplashUserInfoListener;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import app.video.ads.SplashAdHelper;

/**
 * The launcher: without the stored agreement, MyApplication's tracker fetches the init mode and shows the
 * privacy dialog, whose agree calls enterApp(). enterApp() logs a visitor in when there is no token, loads the
 * user (SplashUserInfoListener), then splashTask shows the splash ad and moves on to MainActivity.
 * Started again with launcherType 1 when the app comes back from the background: the splash ad, then back.
 */
public class HomeSplashActivity extends AppCompatActivity {

    public Runnable splashTask;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup splashContainer;
    private int launcherType;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_splash);
        splashContainer = findViewById(R.id.splash_container);
        launcherType = getIntent().getIntExtra("launcherType", 0);
        splashTask = new SplashTimeoutTask();
        if (launcherType == 1) {
            handler.post(splashTask);
        } else if (CommonUtils.isAgree(this)) {
            enterApp();
        }
    }

    /** After the agreement: the user (a new visitor when there is no token), then the splash. */
    public void enterApp() {
        String token = CommonUtils.getToken(this);
        if (TextUtils.isEmpty(token)) {
            ServerApi.login(new VisitorLoginListener());
        } else {
            ServerApi.getUserInfo(token, new SplashUserInfoListener(this));
        }
    }

    private void goOn() {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(splashTask);
        if (launcherType == 1) {
            EventBus.getDefault().post(new EB_BackToFront(launcherType));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /** Stores the new visitor's token and id, then loads the user. */
    public class VisitorLoginListener implements OnResponseListener {
        @Override
        public void onSuccess(Object data) {
            LoginNewBean bean = ToastUtils.fromJson((String) data, LoginNewBean.class);
            CommonUtils.saveAuthorization(HomeSplashActivity.this, bean.getAuthorization());
            MyApplication.setUserId(bean.getUserId());
            Net.get().clear();
            LoginNet.get().clear();
            ServerApi.getUserInfo(bean.getAuthorization(), new SplashUserInfoListener(HomeSplashActivity.this));
        }

        @Override
        public void onError(String code, String msg, String msgInfo) {
            ToastUtils.showToast(HomeSplashActivity.this, "请先检查网络");
        }
    }

    /**
     * Run first, it shows the splash ad when ads are allowed and runs again when the splash time is up;
     * then (or at once without an ad, or when the ad fails) the app moves on.
     */
    public class SplashTimeoutTask implements Runnable, TTAdNative.CSJSplashAdListener {
        private boolean adRequested;

        @Override
        public void run() {
            if (!adRequested && SplashAdHelper.canShow(HomeSplashActivity.this)) {
                adRequested = true;
                SplashAdHelper.load(HomeSplashActivity.this, this);
                handler.postDelayed(this, SplashAdHelper.SPLASH_TIMEOUT);
                return;
            }
            goOn();
        }

        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {
        }

        @Override
        public void onSplashLoadFail(CSJAdError error) {
            goOn();
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            ad.setSplashAdListener(new SplashAdListener(this, ad));
            ad.showSplashView(splashContainer);
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
            goOn();
        }
    }
}
