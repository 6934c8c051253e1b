package com.umeng.umverify.listener;

import android.content.Context;

/**
 * Stand-in for Umeng one-key login's click listener of a custom view on its login page.
 */
public interface UMCustomInterface {
    void onClick(Context context);
}
