/*
 * Turns a finished seek-bar drag in PlayMusicActivity into a seek broadcast. Only
 * onStopTrackingTouch acts: it stores the bar's progress on the activity and broadcasts
 * MUSIC_CONTROL_PLAY_SEEK_TO_PROGRESS with that value. As a result, one seek goes out per drag
 * rather than one per progress step.
 */
package app.listeners2;

import android.content.Intent;
import android.widget.SeekBar;

import com.solritec.quanmin.activity.PlayMusicActivity;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayMusicActivity activity;

    public SeekBarProgressListener(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.progress = seekBar.getProgress();
        Intent intent = new Intent();
        intent.setAction("MUSIC_CONTROL_PLAY_SEEK_TO_PROGRESS");
        intent.putExtra("MUSIC_PARAMS_SET_PROGRESS", activity.progress);
        activity.sendBroadcast(intent);
    }
}
