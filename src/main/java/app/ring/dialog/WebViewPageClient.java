/*
 * Keeps link navigation inside the same WebView: each requested url is loaded there and printed,
 * and returning true tells the WebView that the request has been handled.
 */
package app.ring.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewPageClient extends WebViewClient {
    public WebViewPageClient(WebPayDialog webPayDialog) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        webView.loadUrl(str);
        System.out.println("shouldOverrideUrlLoading=====" + str);
        return true;
    }
}
