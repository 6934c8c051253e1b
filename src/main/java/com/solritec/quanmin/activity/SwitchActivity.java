/*
 * Base for one-switch screens: subclasses give the preference key and the label, the switch starts
 * from the stored value, and each toggle is written straight back to the "settings" preferences.
 */
package com.solritec.quanmin.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

/**
 * A screen with one on / off switch, stored under key in the "settings" preferences.
 */
public abstract class SwitchActivity extends AppCompatActivity {
    public SwitchCompat switchView;

    protected abstract String key();

    protected abstract String label();

    /**
     * Static, so other code can read a switch without opening its screen; the caller must pass the
     * same default the subclass returns, or the two readings differ until the first toggle.
     */
    public static boolean isOn(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    protected boolean defaultValue() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(label());
        switchView = new SwitchCompat(this);
        switchView.setText(label());
        switchView.setChecked(isOn(this, key(), defaultValue()));
        // The listener is attached after setChecked, so opening the screen stores nothing; each
        // later toggle is saved with apply, which writes asynchronously.
        switchView.setOnCheckedChangeListener((button, checked) ->
                getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean(key(), checked).apply());
        setContentView(switchView);
    }
}
