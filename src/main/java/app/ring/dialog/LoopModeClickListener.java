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
        MusicListPopup this$0 = this.owner;
        this$0.playMode = (this$0.playMode + 1) % 3;
        this$0.refreshModeText();
        SharedPreferences.Editor editor = this$0.context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).edit();
        editor.putInt("loopMode", this$0.modeItems.get(this$0.playMode).getFirst().intValue());
        editor.commit();
        //发送广播切换循环模式
        Activity activity = (MainActivity) this$0.context;
        Intent intent = new Intent();
        intent.setAction("MUSIC_CONTROL_PLAY_LOOP_TYPE");
        intent.putExtra("MUSIC_PARAMS_LOOP_TYPE", this$0.modeItems.get(this$0.playMode).getFirst().intValue());
        activity.sendBroadcast(intent);
        PlayMusicFragment fragment = ((MainActivity) this$0.context).playMusicFragment;
        if (fragment != null && fragment.adapter != null) {
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.musicList.size(), 102);
        }
    }
}
