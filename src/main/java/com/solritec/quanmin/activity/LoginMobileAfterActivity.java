/*
 * Builds the agreement text with three tappable ranges and wires the pay button. It also fetches
 * the user by the stored user id when the page is created. span marks the first occurrence of a
 * phrase, so LinkMovementMethod can route taps to that span object.
 */
package com.solritec.quanmin.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solritec.quanmin.R;
import com.solritec.quanmin.net.ServerApi;

import app.listeners2.LoginMobileAgreementSpan;
import app.listeners2.LoginMobileEmptySpan;
import app.listeners2.LoginMobilePrivacySpan;
import app.listeners2.LoginMobileSuccessListener;
import app.ring.dialog.WebPayDialog;
import app.ringtone.category.CommonUtils;

/**
 * The page after a phone login: the logged-in user is fetched and stored, and the number shows in
 * et_phone (LoginMobileSuccessListener); the pay button opens the membership payment for that
 * number (WebPayDialog), which closes this page when it ends.
 */
public class LoginMobileAfterActivity extends AppCompatActivity {
    /**
     * Must contain each phrase passed to span, because span finds it with indexOf.
     */
    public static final String AGREEMENT = "开通即同意《用户协议》和《隐私政策》";

    /** The context of the agreement links. */
    public LoginMobileAfterActivity activity;
    /**
     * Holds the phone number the pay dialog is opened with.
     */
    public EditText et_phone;
    public Button btn_pay;
    public TextView tv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_login_mobile_after);
        et_phone = findViewById(R.id.et_phone);
        btn_pay = findViewById(R.id.btn_pay);
        tv_agreement = findViewById(R.id.tv_agreement);
        SpannableString agreement = new SpannableString(AGREEMENT);
        // The leading words get their own span object as well.
        span(agreement, new LoginMobileEmptySpan(this), "开通即同意");
        span(agreement, new LoginMobileAgreementSpan(this), "《用户协议》");
        span(agreement, new LoginMobilePrivacySpan(this), "《隐私政策》");
        tv_agreement.setText(agreement);
        // Without LinkMovementMethod the TextView would not pass taps on to the spans.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read when the button is tapped, so edits made after the page loads
                // are used.
                WebPayDialog dialog = new WebPayDialog(activity, et_phone.getText().toString());
                dialog.listener = new LoginMobileAfterActivity$PayCallback(activity);
            }
        });
        // Looks up the user by the stored user id, so that id must have been saved before this
        // page starts.
        ServerApi.getUserInfo(CommonUtils.getUserId(this), new LoginMobileSuccessListener(this));
    }

    static void span(SpannableString text, Object span, String part) {
        // Only the first occurrence is spanned. The part must occur in the text, because a start
        // of -1 would make setSpan throw.
        int start = text.toString().indexOf(part);
        text.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
