package app.listeners;

import android.app.Activity;

import com.solritec.quanmin.MyApplication;

/**
 * Pairs the lifecycle tracker with the splash activity so the init-mode callback can reach both.
 */
public final class SplashContext {
    public final MyApplication.ActivityLifecycleTracker application;
    public final Activity activity;

    public SplashContext(MyApplication.ActivityLifecycleTracker application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }
}
