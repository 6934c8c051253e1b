/*
 * Shows the app version, the logged-in user's phone number and three server config switches as
 * radio pairs. The switches sit in a panel that stays hidden until the logo is tapped ten times.
 * The save button gets the same config object through AboutUsSaveConfigListener, and the log-off
 * button goes to AboutUsDeleteAccountListener.
 */
package com.solritec.quanmin.activity;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.base.BaseActivity;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.R;

import app.listeners2.AboutUsSaveConfigListener;
import app.listeners2.AboutUsDeleteAccountListener;
import app.ringtone.category.CommonUtils;

public class AboutUsActivity extends BaseActivity {
    /**
     * Compared with getSignMemStatus: 0 checks rb_qianyue, any other value checks rb_normal.
     */
    public static final int defaultStatus;
    @BindView(R.id.btn_save)
    public Button btn_save;
    @BindView(R.id.btn_logOff)
    public Button btn_logOff;
    @BindView(R.id.rb_qianyue)
    public RadioButton rb_qianyue;
    @BindView(R.id.rb_normal)
    public RadioButton rb_normal;
    @BindView(R.id.rb_ad_open)
    public RadioButton rb_ad_open;
    @BindView(R.id.rb_ad_close)
    public RadioButton rb_ad_close;
    @BindView(R.id.rb_migu_open)
    public RadioButton rb_migu_open;
    @BindView(R.id.rb_migu_close)
    public RadioButton rb_migu_close;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_versionCode)
    public TextView tv_versionCode;
    @BindView(R.id.img_logo)
    public ImageView img_logo;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;

    public int logoClickCount = 0;

    static {
        defaultStatus = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void setupContent() {
        setTitleText("关于我们");
        String versionName = "";
        try {
            // If the lookup fails, the version stays empty and the label reads just "版本号:".
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_versionCode.setText("版本号:" + versionName);
        ll_content.setVisibility(View.GONE);
        // Precondition: a user must be stored, because the result of getUserInfo is dereferenced
        // without a null check.
        tv_phone.setText("一键登录获取到本机手机号：" + MyApplication.getUserInfo().getPhoneNo());
        // The server config must exist too, since its getters are called directly below.
        MyAppServerConfigInfo info = CommonUtils.getServerConfig(this);
        if (info.getSignMemStatus() == defaultStatus) {
            rb_qianyue.setChecked(true);
        } else {
            rb_normal.setChecked(true);
        }

        // Value 1 checks rb_ad_close and any other value checks rb_ad_open. In the same way,
        // provinceStatus 0 checks rb_migu_close and any other value checks rb_migu_open.
        if (info.getValue() == 1) {
            rb_ad_close.setChecked(true);
        } else {
            rb_ad_open.setChecked(true);
        }

        if (info.getProvinceStatus() == 0) {
            rb_migu_close.setChecked(true);
        } else {
            rb_migu_open.setChecked(true);
        }
        btn_save.setOnClickListener(new AboutUsSaveConfigListener(this, info));
        img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoClickCount++;
                // The counter resets at 10, so the 10th, 20th and later multiples of ten all
                // reveal the panel. Nothing here hides it again.
                if (logoClickCount == 10) {
                    ll_content.setVisibility(View.VISIBLE);
                    logoClickCount = 0;
                }
            }
        });
        btn_logOff.setOnClickListener(new AboutUsDeleteAccountListener(this));
    }
}
