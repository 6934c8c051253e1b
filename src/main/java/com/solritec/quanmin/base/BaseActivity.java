/*
 * Builds every screen in code as a vertical LinearLayout: a centered 18sp title TextView on top,
 * with the subclass's layout below it filling the remaining height. onDestroy releases the
 * ButterKnife bindings. setTitleText and openActivity are helpers for subclasses.
 */
package com.solritec.quanmin.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen with a title bar above the layout getLayoutId names. The views are bound by ButterKnife
 * (the subclass's _ViewBinding) before setupContent runs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public TextView titleView;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void setupContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 12dp in pixels; for example, at density 3.0 the padding is 36px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Passing root with attachToRoot false lets the layout's attributes be read against a
        // parent without adding the view yet.
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        // Height 0 with weight 1 gives the content all the height left under the title.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Must follow setContentView, since binding finds views in the content already set.
        unbinder = ButterKnife.bind(this);
        setupContent();
    }

    public void setTitleText(String title) {
        // titleView is null before onCreate, so call this from setupContent or later.
        titleView.setText(title);
    }

    /** Starts cls with the given extras (none when null). */
    public void openActivity(Bundle extras, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null if onCreate never reached the binding step.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
