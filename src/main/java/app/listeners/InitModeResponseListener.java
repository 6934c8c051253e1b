/*
 * Decides at splash time whether to enter the app directly or to show the privacy dialog first.
 * The server reply is a JSON string holding "initMode". The app is entered at once only when the
 * current time is past a fixed cutoff and initMode is not 0. Otherwise a PrivacyDialog is shown,
 * and its PrivacyAgreementListener takes over with the same tracker and activity.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.activity.HomeSplashActivity;
import com.solritec.quanmin.net.interceptors.OnResponseListener;
import com.solritec.quanmin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.privacy.PrivacyDialog;
import app.utils.ToastUtils;

public class InitModeResponseListener implements OnResponseListener {
    public final SplashContext splashContext;

    public InitModeResponseListener(MyApplication myApplication, SplashContext splashContext) {
        this.splashContext=splashContext;
    }

    @Override
    public void onError(String code, String msg, String msgInfo) {

    }

    @Override
    public void onSuccess(Object data) {
        Log.d("TAG", "onSuccess: " + data);
        JsonParser parser = new JsonParser();
        // The data must be a JSON object string; a missing "initMode" makes get return null and
        // throws on getAsString, and a non-numeric value throws in parseInt.
        JsonObject jsonObject = parser.parse((String) data).getAsJsonObject();
        String initMode = jsonObject.get("initMode").getAsString();

        int initModeValue = Integer.parseInt(initMode);
        if (splashContext != null) {
            MyApplication.ActivityLifecycleTracker tracker = splashContext.tracker;
            Activity activity = splashContext.activity;
            Log.d("devlog", "onActivityCreated: " + initModeValue);
            // 指定时间之前始终显示隐私协议弹窗
            int beforeDate = 0;
            // The cutoff is parsed in the device's default time zone; if parsing fails, beforeDate
            // stays 0 and only initMode decides.
            try {
                if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-25 00:00:00").getTime()
                        > System.currentTimeMillis()) {
                    beforeDate = 1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: initMode "1" after the cutoff enters the app; initMode "0", or any value
            // before the cutoff, shows the dialog.
            if (beforeDate == 0 && initModeValue != 0) {
                // The activity must be a HomeSplashActivity or the cast throws.
                tracker.application.initSdks();
                ((HomeSplashActivity) activity).enterApp();
            } else {
                PrivacyDialog dialog = new PrivacyDialog(activity);
                dialog.title = tracker.application.getResources().getString(R.string.app_name);
                dialog.style = PrivacyDialog.Style.WhiteBgAndBlueBt;
                // Title and style are set before init(); content, summary and listener are set
                // after it, and show() comes last.
                dialog.init();
                dialog.content = ToastUtils.getPolicyContent(MyApplication.instance);
                dialog.summary = ToastUtils.getPolicySummary(MyApplication.instance);
                dialog.listener = new PrivacyAgreementListener(tracker, activity);
                dialog.show();
            }
        }
    }
}
