/*
 * A clickable span on the WeChat login screen that opens WebViewActivity with argument 0 when
 * tapped.
 */
package app.listeners2;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.solritec.quanmin.activity.LoginByWxActivity;
import com.solritec.quanmin.activity.WebViewActivity;

public class LoginByWxAgreementSpan extends ClickableSpan {

    public final LoginByWxActivity activity;

    public LoginByWxAgreementSpan(LoginByWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The start context is the activity's own activity field, not the LoginByWxActivity
        // reference held here.
        WebViewActivity.start(activity.activity,0);
    }
}
