/*
 * Teenager-mode switch, stored under "teenager"; defaultValue is not overridden, so it reads false
 * until the user turns it on.
 */
package com.solritec.quanmin.activity;

/**
 * 青少年模式 (off unless turned on)
 */
public class TeenagerActivity extends SwitchActivity {
    @Override
    protected String key() {
        return "teenager";
    }

    @Override
    protected String label() {
        return "青少年模式";
    }
}
