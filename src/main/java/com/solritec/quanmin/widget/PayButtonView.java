package com.solritec.quanmin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.solritec.quanmin.R;

/**
 * A pay-channel button; setType 0 is WeChat and 1 is Alipay. The selected one is highlighted.
 */
public class PayButtonView extends AppCompatTextView {
    public int type;

    public PayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_pay_button);
    }

    public void setType(int type) {
        this.type = type;
        setText(type == 0 ? "微信支付" : "支付宝支付");
    }
}
