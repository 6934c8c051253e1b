/*
 * Fills in the three values SwitchActivity asks for: the key, the label and the default.
 */
package com.solritec.quanmin.activity;

/**
 * 推送开关 (on unless turned off)
 */
public class PushSwitchActivity extends SwitchActivity {
    @Override
    protected String key() {
        return "push";
    }

    @Override
    protected String label() {
        return "推送开关";
    }

    @Override
    protected boolean defaultValue() {
        return true;
    }
}
