/*
 * Waits for the screen to turn off, then lays a muted, looping VideoView of the stored path over
 * the screen, and drops it when the user unlocks. onStartCommand with
 * action_full_screen_touch_disable sets the path and registers the screen receiver once. The
 * registered flag lets onDestroy unregister only a receiver that was registered.
 */
package com.solritec.quanmin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * The lock-screen video: when the screen goes off, the video is laid over the whole screen, muted,
 * looping and letting every touch through to the lock screen; unlocking takes it away.
 */
public class LockScreenWindowService extends Service {
    public String path;
    public VideoView windowView;
    public boolean registered;

    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only SCREEN_OFF and USER_PRESENT, so any other action arriving here
            // is an unlock.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                showWindow();
            } else {
                removeWindow();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && FloatWindowService.ACTION_TOUCH_DISABLE.equals(intent.getAction())) {
            path = intent.getStringExtra("path");
            if (!registered) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                registerReceiver(screenReceiver, filter);
                registered = true;
            }
        }
        return START_NOT_STICKY;
    }

    public void showWindow() {
        // A view that is already shown keeps playing its old path, so a new path takes effect at
        // the next screen-off after an unlock.
        if (windowView != null || path == null || !FloatWindowService.canDrawOverlays(this)) {
            return;
        }
        windowView = new VideoView(this);
        // Looping and volume need the MediaPlayer, which exists only once the video is prepared,
        // so they are set in this callback.
        windowView.setOnPreparedListener(player -> {
            player.setLooping(true);
            player.setVolume(0f, 0f);
        });
        windowView.setVideoPath(path);
        windowView.start();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(windowView, FloatWindowService.touchDisabledParams());
    }

    public void removeWindow() {
        VideoView view = windowView;
        windowView = null;
        if (view != null) {
            // The field is cleared before playback stops, so a repeated call does nothing and
            // showWindow can build a fresh view.
            view.stopPlayback();
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        if (registered) {
            unregisterReceiver(screenReceiver);
        }
        removeWindow();
        super.onDestroy();
    }
}
