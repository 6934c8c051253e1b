/*
 * Keeps at most one full-screen ImageView of a decoded image file in the window manager, showing
 * through at the current alpha. A start with action_full_screen_touch_disable takes a new path and
 * drops any shown image before showWindow builds it again; a start with action_alpha only changes
 * alpha, which showWindow applies to the shown view or uses when it first creates one. Nothing
 * shows until both a path and the overlay permission exist.
 */
package com.solritec.quanmin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The "float" wallpaper: an image laid over the whole screen, see-through and letting every touch
 * through. TransparentSettingActivity sets how much it shows (action_alpha, extra alpha 0..1).
 */
public class FloatWindowService extends Service {
    public static final String ACTION_TOUCH_DISABLE = "action_full_screen_touch_disable";
    public static final String ACTION_ALPHA = "action_alpha";

    public String path;
    public float alpha = 0.3f;
    public ImageView windowView;

    /** A full-screen overlay that takes no touch and no focus. */
    public static WindowManager.LayoutParams touchDisabledParams() {
        // TYPE_APPLICATION_OVERLAY is the overlay type apps may add from Android O on, and earlier
        // releases take TYPE_PHONE. FLAG_NOT_TOUCHABLE hands every touch to what lies below, and
        // TRANSLUCENT lets the view's alpha blend with it.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
    }

    public static boolean canDrawOverlays(Context context) {
        // Below Android M the overlay permission comes with installation, so only later releases
        // ask Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TOUCH_DISABLE.equals(intent.getAction())) {
            path = intent.getStringExtra("path");
            removeWindow();
        } else if (intent != null && ACTION_ALPHA.equals(intent.getAction())) {
            // Without an alpha extra the current value stays, so the default 0.3 holds until one
            // arrives.
            alpha = intent.getFloatExtra("alpha", alpha);
        }
        showWindow();
        return START_NOT_STICKY;
    }

    /** Shows the image once the overlay permission is there (TransparentSettingActivity asks for it). */
    public void showWindow() {
        // A view that already exists only takes the new alpha. A new path reaches the screen only
        // because onStartCommand removes the old view first.
        if (windowView != null) {
            windowView.setAlpha(alpha);
            return;
        }
        if (path == null || !canDrawOverlays(this)) {
            return;
        }
        windowView = new ImageView(this);
        windowView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        windowView.setImageBitmap(BitmapFactory.decodeFile(path));
        windowView.setAlpha(alpha);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(windowView, touchDisabledParams());
    }

    public void removeWindow() {
        View view = windowView;
        windowView = null;
        if (view != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }
}
