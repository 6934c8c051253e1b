/*
 * Shows a full-screen dialog with a WebView that loads a web page for the given phone number, and
 * lets the page report back through a JavaScript bridge named android. The page calls closePage or
 * notifyPayResult on that bridge; both close the dialog, and when a listener is set they finish
 * the activity held by the listener's LoginMobileAfterActivity$PayCallback cast. Every
 * notifyPayResult call posts EB_UpdateUserInfo over EventBus.
 */
package app.ring.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.LoginMobileAfterActivity$PayCallback;
import com.solritec.quanmin.bean.EB_UpdateUserInfo;

import org.greenrobot.eventbus.EventBus;

import app.utils.ToastUtils;

public class WebPayDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public String url;
    public PayResultListener listener;

    public WebPayDialog(Context mContext, String tel) {
        // When MyApplication has no user info, the constructor returns at once: no dialog is shown
        // and every field stays null.
        if(MyApplication.getUserInfo()==null){
            return;
        }
        // The phone number and package name are appended to the query as given.
        url = "https://www.pay-portal.example/h5/test.html?telNum=" + tel + "&packageName=" + "com.solritec.quanmin";
        this.context = mContext;
        dialog = new Dialog(context, R.style.FullHeightDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_webpay, null);
        WebView webView = contentView.findViewById(R.id.webView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // The WebView settings and the bridge are applied after show but before loadUrl, so they
        // are in place for the first page load.
        dialog.show();

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 如果访问的页面中有Javascript，则要设置WebView能够执行Javascript的脚本。
        webView.getSettings().setJavaScriptEnabled(true);
        // 允许js自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用内置缩放装置
        webView.getSettings().setBuiltInZoomControls(true);
        // 自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        // 开启DOM storage（本地存储）
        webView.getSettings().setDomStorageEnabled(true);
        // 关闭无图模式
        webView.getSettings().setBlockNetworkImage(false);
        // 以兼容模式加载混合内容
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //添加js桥连接
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.loadUrl(url);
    }

    public class JsBridge {

        @JavascriptInterface
        public void closePage() {
            System.out.println("webview调用 closePage");
            if (dialog != null) {
                dialog.dismiss();
            }
            // listener is declared as the empty PayResultListener, so it must be a
            // LoginMobileAfterActivity$PayCallback for this cast to work; finishing its this$0
            // closes that activity.
            if (listener != null) {
                ((LoginMobileAfterActivity$PayCallback) listener).this$0.finish();
            }
        }

        @JavascriptInterface
        public void notifyPayResult(int payStatus) {
            System.out.println("webview调用 notifyPayResult");
            String message = null;
            // Status 0 means success, 1 failure and 2 already activated; any other value leaves
            // message null, so the toast shows the text null.
            switch (payStatus) {
                case 0:
                    message = "开通成功！";
                    if (listener != null) {
                        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
                        ((LoginMobileAfterActivity$PayCallback) listener).this$0.finish();
                    }
                    break;
                case 1:
                    message = "开通失败！";
                    if (listener != null) {
                        ((LoginMobileAfterActivity$PayCallback) listener).this$0.finish();
                    }
                    break;
                case 2:
                    message = "用户已开通";
                    if (listener != null) {
                        ((LoginMobileAfterActivity$PayCallback) listener).this$0.finish();
                    }
                    break;
            }
            ToastUtils.showToast(context, message + "");
            if (dialog != null) {
                dialog.dismiss();
            }
            // This event is posted on every call, so a success with a listener posts it twice.
            EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        }
    }

    /**
     * The interface declares no methods; the bridge reaches the activity only through the concrete
     * callback type.
     */
    public interface PayResultListener {
    }


}
