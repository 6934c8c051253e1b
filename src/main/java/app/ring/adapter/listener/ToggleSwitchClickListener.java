package app.ring.adapter.listener;

import android.view.View;

import com.solritec.quanmin.adapter.ring.PlayMusicAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Flips the adapter's single playing flag, so every view using this listener shares one state.
 */
public final class ToggleSwitchClickListener implements View.OnClickListener {
    public final PlayMusicAdapter adapter;

    public ToggleSwitchClickListener(PlayMusicAdapter playMusicAdapter) {
        this.adapter = playMusicAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Flip the switch state and report the new value
        boolean switchOn = !adapter.getPlaying();
        adapter.setPlaying(switchOn);
        // The flag is stored before this check, so it flips even when onPlayingChanged is null.
        Function1<Boolean, Unit> callback = adapter.getOnPlayingChanged();
        if (callback != null) {
            callback.invoke(switchOn);
        }
    }
}
