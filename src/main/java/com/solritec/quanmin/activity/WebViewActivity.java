/*
 * Agreement viewer: the "type" extra picks the title and one of two texts held by ToastUtils,
 * which are wrapped in minimal HTML and shown in a WebView built in code, with no layout file.
 */
package com.solritec.quanmin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.ToastUtils;

/**
 * The agreement pages, from the texts the app holds: 0 user agreement, 1 privacy policy, 2 VIP / renewal agreement,
 * 4 and 5 the privacy-settings pages.
 */
public class WebViewActivity extends AppCompatActivity {
    public static final String EXTRA_TYPE = "type";

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(EXTRA_TYPE, type));
    }

    /**
     * Only forwards to start.
     */
    public static void launch(Context context, int type) {
        start(context, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // Types 1, 4 and 5 get the privacy text; every other type, 2 and unknown values included,
        // gets the user-agreement text, and type 2 differs only in its title.
        boolean privacy = type == 1 || type == 4 || type == 5;
        setTitle(type == 2 ? "会员服务协议" : privacy ? "隐私政策" : "用户协议");
        String text = privacy ? ToastUtils.getPrivacyPolicy(this) : ToastUtils.getUserAgreement(this);
        WebView webView = new WebView(this);
        // With a null base URL the text is inserted into one paragraph as raw HTML, so any markup
        // it holds is rendered, not escaped.
        webView.loadDataWithBaseURL(null, "<html><body><p>" + text + "</p></body></html>", "text/html", "utf-8", null);
        setContentView(webView);
    }
}
