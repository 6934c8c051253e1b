/*
 * Result handler for the splash privacy dialog. Agreeing starts the SDKs, stores an "agree" flag
 * in the "JUZHEN_WALLPAPER_NEW_DATA" preferences, and enters the app. Refusing closes the activity
 * and ends the process.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.HomeSplashActivity;

import app.privacy.PrivacyDialog;

public class PrivacyAgreementListener implements PrivacyDialog.OnResultListener {
    public final MyApplication.ActivityLifecycleTracker tracker;
    public final Activity activity;

    public PrivacyAgreementListener(MyApplication.ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker=tracker;
        this.activity=activity;
    }

    @Override
    public void onAgree() {
        // SDKs start before the flag is saved.
        tracker.application.initSdks();
        // commit writes synchronously, so the agree flag is stored before
        // enterApp runs.
        SharedPreferences.Editor edit = activity.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).edit();
        edit.putBoolean("agree", true);
        edit.commit();

        ((HomeSplashActivity)activity).enterApp();
    }

    @Override
    public void onDisagree() {
        activity.finish();
        // System.exit(0) ends the whole process, not just this screen.
        System.exit(0);
    }
}
