/*
 * Feedback screen: the submit button trims both fields, refuses an empty text with a toast, sends
 * the rest through ServerApi.postFeedback, and closes only once the server reports success.
 */
package com.solritec.quanmin.activity;

import android.widget.EditText;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.BaseActivity;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.utils.ToastUtils;

/**
 * 意见反馈: the text (and an optional contact) goes to the server; an empty text is refused.
 */
public class SuggestionActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void setupContent() {
        setTitleText("意见反馈");
        EditText content = findViewById(R.id.et_content);
        EditText contact = findViewById(R.id.et_contact);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Trimming first means text made only of spaces counts as empty and is refused below.
            String text = content.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showToast(this, "请输入反馈内容");
                return;
            }
            // The contact is trimmed but may be empty; it is sent as is.
            ServerApi.postFeedback(text, contact.getText().toString().trim(), new OnResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showToast(SuggestionActivity.this, "感谢您的反馈");
                    // The screen closes only on success, so after an error the typed text stays
                    // for another try.
                    finish();
                }

                @Override
                public void onError(String code, String msg, String msgInfo) {
                    // Only msg is shown; code and msgInfo are ignored here.
                    ToastUtils.showToast(SuggestionActivity.this, "提交失败：" + msg);
                }
            });
        });
    }
}
