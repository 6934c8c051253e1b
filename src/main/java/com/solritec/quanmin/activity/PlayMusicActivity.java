/*
 * Plays a song within a list on a full-screen player. onCreate stores the list handed in as the
 * play list, starts PlayerService and broadcasts MUSIC_CONTROL_PLAY_NEW with the chosen song.
 * After that the screen and service talk only by broadcasts: the buttons send control actions, and
 * PlayerReceiver updates the seek bar, times, play button and shown song from the actions it
 * hears. currentMusic and isPlaying are the state that both the clicks and the receiver change.
 * requestNextPermission and onRequestPermissionsResult walk permissionStack one entry at a time.
 */
package com.solritec.quanmin.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.service.PlayerService;

import java.util.ArrayList;
import java.util.Stack;

import app.listeners2.CollectToggleListener;
import app.listeners2.CoverSizeRunnable;
import app.listeners2.SeekBarProgressListener;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * The full-screen player: the list handed in becomes the play list and PlayerService plays the
 * chosen song; the screen follows the service's broadcasts.
 */
public class PlayMusicActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The song on screen; a MUSIC_AUTO_PLAY_NEW broadcast replaces it with the song it carries.
     */
    public MusicBean currentMusic;
    public ImageView img_cover;
    public ImageView img_collect;
    public ImageView img_play;
    public TextView tv_name;
    public TextView tv_current_time;
    public TextView tv_total_time;
    public SeekBar seekBar;
    /**
     * The position (ms) last sent to the service by the seek bar.
     */
    public int progress;
    /**
     * Set only through showPlaying; it decides whether a tap on img_play sends pause or play.
     */
    public boolean isPlaying;
    /**
     * Permissions still to ask for, the next on top.
     */
    public Stack<String> permissionStack = new Stack<>();
    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    public PlayerReceiver playerReceiver;

    /**
     * Plays music within list, full screen.
     */
    public static void startPlay(Context context, MusicBean music, ArrayList<MusicBean> list) {
        // Both go in as Serializable extras, and onCreate reads them back with the matching casts.
        Intent intent = new Intent(context, PlayMusicActivity.class);
        intent.putExtra("musicBean", music);
        intent.putExtra("musicBeanList", list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        img_cover = findViewById(R.id.img_cover);
        img_collect = findViewById(R.id.img_collect);
        img_play = findViewById(R.id.img_play);
        tv_name = findViewById(R.id.tv_name);
        tv_current_time = findViewById(R.id.tv_current_time);
        tv_total_time = findViewById(R.id.tv_total_time);
        seekBar = findViewById(R.id.seek_bar);
        // Posted rather than run now, so it runs once the cover view is attached and laid out.
        img_cover.post(new CoverSizeRunnable(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        img_play.setOnClickListener(this);
        img_collect.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        // These are the five actions PlayerReceiver handles. MUSIC_CONTROL_PAUSE is also the
        // action this screen sends, and any broadcast of it sets the button to paused.
        IntentFilter filter = new IntentFilter();
        filter.addAction("MUSIC_AUTO_PLAYING");
        filter.addAction("MUSIC_AUTO_PAUSE");
        filter.addAction("MUSIC_CONTROL_PAUSE");
        filter.addAction("MUSIC_AUTO_PLAY_NEW");
        filter.addAction("MUSIC_AUTO_PLAY_ERROR");
        playerReceiver = new PlayerReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 only senders holding the app's signature permission reach it.
            registerReceiver(playerReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // The play list is stored before the play-new broadcast goes out, and the broadcast
        // carries only the song.
        currentMusic = (MusicBean) getIntent().getSerializableExtra("musicBean");
        ArrayList<MusicBean> list = (ArrayList<MusicBean>) getIntent().getSerializableExtra("musicBeanList");
        CommonUtils.updatePlayList(this, list);
        showMusic();
        // Started before the broadcast is sent.
        startService(new Intent(this, PlayerService.class));
        Intent intent = new Intent("MUSIC_CONTROL_PLAY_NEW");
        intent.putExtra("MUSIC_PARAMS_CURRENT_DATA", currentMusic);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // screen.
        unregisterReceiver(playerReceiver);
    }

    public void showMusic() {
        tv_name.setText(currentMusic.getMuTitle() + " - " + currentMusic.getSigner());
        img_collect.setSelected(currentMusic.isLike());
        ToastUtils.loadImage(this, currentMusic.getMuImg(), img_cover);
        // A newly shown song starts as paused, and the next MUSIC_AUTO_PLAYING broadcast switches
        // it to playing.
        showPlaying(false);
    }

    public void showPlaying(boolean playing) {
        isPlaying = playing;
        // Selected while paused, as on the main screen's bar.
        img_play.setSelected(!playing);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_play) {
            // The button flips at once, before the service answers; later broadcasts bring it back
            // in line with the real state.
            sendBroadcast(new Intent(isPlaying ? "MUSIC_CONTROL_PAUSE" : "MUSIC_CONTROL_PLAY"));
            showPlaying(!isPlaying);
        } else if (id == R.id.tv_next) {
            sendBroadcast(new Intent("MUSIC_CONTROL_PLAY_GO_NEXT"));
        } else if (id == R.id.img_collect) {
            // Asks the server to set the like flag to the opposite of the current one, and
            // CollectToggleListener handles the answer.
            ServerApi.addOperation(currentMusic, !currentMusic.isLike(), 2, new CollectToggleListener(this));
        }
    }

    /**
     * Asks for the permission on top of permissionStack: all-files access opens its settings
     * screen, storage is requested (code 200), and a grant goes on with the next one.
     */
    public void requestNextPermission() {
        // An empty stack ends the chain.
        if (permissionStack.isEmpty()) {
            return;
        }
        String permission = permissionStack.pop();
        if (Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION.equals(permission)) {
            // Below Android 11, or when access is already held, this entry is skipped and the next
            // one is taken at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                startActivity(new Intent(permission));
                return;
            }
            requestNextPermission();
        } else {
            // Read and write storage come as a pair and are asked for together.
            permissionStack.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionStack.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Any entry other than all-files access ends in this one prompt. For example, a stack
            // of [WRITE, READ] pops READ, and the removes take WRITE out too, leaving it empty.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // An empty grantResults counts as granted and moves on. Only a denied first result,
            // which is write storage since it was asked first, stops the chain with a toast.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "获取权限失败，请允许存储权限后再试");
            } else {
                requestNextPermission();
            }
        }
    }

    /**
     * Inner and not static, so it reads and sets the activity's views and fields directly.
     */
    public class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("MUSIC_AUTO_PLAYING".equals(action)) {
                // Both default to 0 when the extra is missing, which gives the bar a max of 0.
                int current = intent.getIntExtra("MUSIC_PARAMS_CURRENT_PROGRESS", 0);
                int duration = intent.getIntExtra("MUSIC_PARAMS_CURRENT_DURATION", 0);
                // The max is set before the progress because SeekBar clamps progress to the
                // current max. For example, moving from 0 to 180000 max lets a progress of 30000
                // stick.
                seekBar.setMax(duration);
                seekBar.setProgress(current);
                tv_current_time.setText(CommonUtils.formatTime(current));
                tv_total_time.setText(CommonUtils.formatTime(duration));
                showPlaying(true);
            } else if ("MUSIC_AUTO_PAUSE".equals(action) || "MUSIC_CONTROL_PAUSE".equals(action)) {
                showPlaying(false);
            } else if ("MUSIC_AUTO_PLAY_NEW".equals(action)) {
                // The new song comes in the broadcast itself, and showMusic shows it paused until
                // the next playing broadcast.
                currentMusic = (MusicBean) intent.getSerializableExtra("MUSIC_PARAMS_CURRENT_DATA");
                showMusic();
            } else if ("MUSIC_AUTO_PLAY_ERROR".equals(action)) {
                // Shows the service's error text as it was sent.
                ToastUtils.showToast(context, intent.getStringExtra("MUSIC_PARAMS_ERROR_MESSAGE"));
            }
        }
    }
}
