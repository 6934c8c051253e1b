/*
 * Pairs the lifecycle tracker with the splash activity so InitModeResponseListener can use both.
 */
package app.listeners;

import android.app.Activity;

import com.solritec.quanmin.MyApplication;

public final class SplashContext {
    public final MyApplication.ActivityLifecycleTracker tracker;
    public final Activity activity;

    public SplashContext(MyApplication.ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }
}
