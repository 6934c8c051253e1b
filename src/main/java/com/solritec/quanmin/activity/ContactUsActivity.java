/*
 * A contact page whose only action opens SuggestionActivity from the tv_feedback view.
 */
package com.solritec.quanmin.activity;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.BaseActivity;

/**
 * 联系我们: points the user to the feedback screen.
 */
public class ContactUsActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void setupContent() {
        setTitleText("联系我们");
        findViewById(R.id.tv_feedback).setOnClickListener(v -> openActivity(null, SuggestionActivity.class));
    }
}
