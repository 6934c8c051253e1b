/*
 * Shows a four-choice stop-timer dialog and, on a pick, stores the on/off flag and broadcasts the
 * delay.
 */
package app.ring.adapter.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.solritec.quanmin.adapter.ring.PlayMusicAdapter;

/**
 * The play page's timer button: picks when playback stops and hands it to PlayerService as
 * MUSIC_CONTROL_SET_AUTO_CLOSE (ms, 0 = off). The service's timer clears TimeCountDownSwitch
 * when it runs out.
 */
public final class ScheduleClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * LABELS and MINUTES are matched by index through the dialog's which, so both arrays must keep
     * the same length and order.
     */
    public static final String[] LABELS = {"不开启", "15分钟", "30分钟", "60分钟"};
    public static final long[] MINUTES = {0L, 15L, 30L, 60L};

    public final PlayMusicAdapter adapter;

    public ScheduleClickListener(PlayMusicAdapter playMusicAdapter) {
        this.adapter = playMusicAdapter;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(adapter.context)
                .setTitle("定时关闭")
                .setItems(LABELS, this)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = adapter.context;
        // Minutes become milliseconds: picking 30分钟 (which 2) gives 30 * 60000 = 1800000; 不开启
        // gives 0, which stores the switch as false.
        long closeTime = MINUTES[which] * 60_000L;
        // Same preferences file as CommonUtils.PREFS, named here as a literal; commit writes
        // before returning, so the flag is stored before the broadcast goes out.
        context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).edit()
                .putBoolean("TimeCountDownSwitch", closeTime > 0).commit();
        Intent intent = new Intent("MUSIC_CONTROL_SET_AUTO_CLOSE");
        intent.putExtra("MUSIC_PARAMS_AUTO_CLOSE", closeTime);
        context.sendBroadcast(intent);
    }
}
