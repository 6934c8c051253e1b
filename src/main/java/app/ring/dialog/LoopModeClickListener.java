/*
 * Cycles the player's loop mode on each tap, saves it to shared preferences, broadcasts it for
 * playback and redraws the play list. The popup's context must be MainActivity, since it is cast
 * to it twice.
 */
package app.ring.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.fragment.PlayMusicFragment;

public final class LoopModeClickListener implements View.OnClickListener {
    public final MusicListPopup owner;

    public LoopModeClickListener(MusicListPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        //切换循环模式
        owner.playMode = (owner.playMode + 1) % 3;
        owner.refreshModeText();
        SharedPreferences.Editor editor = owner.context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).edit();
        // The value stored and broadcast is the first value of the modeItems pair at the new
        // index, not the index itself; commit writes synchronously.
        editor.putInt("loopMode", owner.modeItems.get(owner.playMode).getFirst().intValue());
        editor.commit();
        //发送广播切换循环模式
        Activity activity = (MainActivity) owner.context;
        Intent intent = new Intent();
        intent.setAction("MUSIC_CONTROL_PLAY_LOOP_TYPE");
        intent.putExtra("MUSIC_PARAMS_LOOP_TYPE", owner.modeItems.get(owner.playMode).getFirst().intValue());
        activity.sendBroadcast(intent);
        PlayMusicFragment fragment = ((MainActivity) owner.context).playMusicFragment;
        if (fragment != null && fragment.adapter != null) {
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.musicList.size(), 102);
        }
    }
}
