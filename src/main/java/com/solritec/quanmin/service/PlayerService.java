/*
 * A service that cannot be bound and owns one AudioPlayer, driving music playback from in-app
 * broadcasts. ControlReceiver turns each MUSIC_* action into a player step: play, pause, seek,
 * previous, next, loop mode, timed stop, song change or list setup. The static helpers playNext
 * and reloadPlayList take the service and work on its shared fields playList, defaultList,
 * currentMusic and loopType. Track changes and list reloads go back to listeners as
 * MUSIC_AUTO_PLAY_NEW and MUSIC_LOOP_CHANGE broadcasts. BatteryReceiver plays a stored charging
 * sound on power-in and may pause it on power-out, using autoPlayEnabled to tell that sound from
 * other playback.
 */
package com.solritec.quanmin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.MusicBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.ringtone.category.AudioPlayer;
import app.ringtone.category.CommonUtils;
import app.accessibility.PausedStatePredicate;
import app.accessibility.PlayerTimerObserver;
import app.utils.ToastUtils;

public class PlayerService extends Service {
    public String TAG = "PlayerService";
    public AudioPlayer player;
    public ControlReceiver controlReceiver;
    public BatteryReceiver batteryReceiver;
    /**
     * playList is the order that previous and next step through; defaultList keeps the unshuffled
     * list from CommonUtils.getMusicList, so reloadPlayList can restore order when leaving
     * shuffle.
     */
    public ArrayList<MusicBean> playList=new ArrayList<>();
    public ArrayList<MusicBean> defaultList=new ArrayList<>();
    /**
     * In playNext and the previous-track branch, a value other than 0, 1 or 2 leaves the index at
     * the current track, so the same song is played again.
     */
    public int loopType=0;//0顺序，1单曲，2随机
    /**
     * Found in playList by matching getMuTitle, not by identity; the first equal title wins, and
     * if no title matches the index stays 0.
     */
    public MusicBean currentMusic;
    /**
     * These three timer fields are only written in this class, together, in the
     * MUSIC_CONTROL_SET_AUTO_CLOSE branch; noAutoClose is true exactly when the chosen duration is
     * 0.
     */
    public boolean noAutoClose=false;
    public long autoCloseMillis=0;
    public long autoCloseTotal=0;
    public Observer<Long> autoCloseObserver;
    /**
     * Starts true and is set true again only by the power-connected handler; playNext and the
     * new-song, previous and song-change branches clear it, so unplugging pauses only a charging
     * sound that nothing has replaced.
     */
    public boolean autoPlayEnabled=true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // With no binder, callers can only reach the service through the broadcasts registered in
        // onCreate.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Every action added here has a branch in ControlReceiver; an action left out of the
        // filter never reaches the receiver.
        IntentFilter filter=new IntentFilter();
        filter.addAction("MUSIC_CONTROL_PLAY");
        filter.addAction("MUSIC_CONTROL_PAUSE");
        filter.addAction("MUSIC_CONTROL_PLAY_NEW");
        filter.addAction("MUSIC_CONTROL_PLAY_SEEK_TO_PROGRESS");
        filter.addAction("MUSIC_CONTROL_PLAY_GO_FRONT");
        filter.addAction("MUSIC_CONTROL_PLAY_GO_NEXT");
        filter.addAction("MUSIC_CONTROL_PLAY_LOOP_TYPE");
        filter.addAction("MUSIC_CONTROL_SET_AUTO_CLOSE");
        filter.addAction("MUSIC_CHANGE_SING");
        filter.addAction("MUSIC_INIT_SIGNAL");
        controlReceiver=new ControlReceiver();
        // From Android 13 the receiver is registered as not exported, so only this app's own
        // broadcasts are delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(controlReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 13 only senders holding this app's signature permission (the manifest's) reach it.
            registerReceiver(controlReceiver,filter,getPackageName()+".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION",null);
        }

        batteryReceiver = new BatteryReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky system broadcast, so the receiver gets the current
        // battery state right after it is registered.
        registerReceiver(batteryReceiver, batteryFilter);

        // Errors are reported to listeners as MUSIC_AUTO_PLAY_ERROR; outside single-repeat mode
        // (loopType 1), playNext then moves on so a bad track does not halt the list, while in
        // mode 1 nothing further is started.
        player=new AudioPlayer(this, new AudioPlayer.PlayerListener() {
            @Override
            public void onError(String msg) {
                Intent intent=new Intent();
                intent.setAction("MUSIC_AUTO_PLAY_ERROR");
                intent.putExtra("MUSIC_PARAMS_ERROR_MESSAGE",msg);
                sendBroadcast(intent);
                if(loopType!=1){//若不是单曲重复
                    if(playList!=null&&playList.size()>0){
                        playNext(PlayerService.this);
                    }
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate and must be unregistered here, or Android
        // reports them as leaked when the service dies.
        if(controlReceiver!=null){
            unregisterReceiver(controlReceiver);
        }
        if(batteryReceiver!=null){
            unregisterReceiver(batteryReceiver);
        }
        player.stop();

    }

    public class ControlReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the actions in the filter arrive here, and they are matched in one if/else
            // chain, so each broadcast runs exactly one branch.
            String action=intent.getAction();
            Log.d("lzylzylzy", "onReceive: "+action);

            if("MUSIC_CONTROL_PLAY".equals(action)){
                //开始播放
                Log.d("lzy", "onReceive: "+currentMusic);


                        // Resumes the MediaPlayer the AudioPlayer already holds instead of
                        // reloading currentMusic; if no track has been loaded yet, the action does
                        // nothing.
                        MediaPlayer mediaPlayer = player.mediaPlayer;

                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                                player.notifyPlaying();
                            }

            }else if("MUSIC_CONTROL_PAUSE".equals(action)){
                //暂停播放
                player.pause();
            }else if("MUSIC_CONTROL_PLAY_NEW".equals(action)){
                autoPlayEnabled=false;

                // The track to play comes in as a MusicBean extra; the list is rebuilt from
                // CommonUtils.getMusicList, and only after play starts is the saved loop type
                // read, so reloadPlayList (with loopOnly false) can shuffle in mode 2 and
                // broadcast the list.
                currentMusic = (MusicBean) intent.getExtras().get("MUSIC_PARAMS_CURRENT_DATA");

                defaultList = CommonUtils.getMusicList(context);
                if (playList == null) {//播放列表无数据，先初始化列表
                    playList = new ArrayList<>();
                }
                playList.clear();
                playList.addAll(defaultList);

                player.play(currentMusic.getAudioUrl());
                loopType = CommonUtils.getLoopType(context);
                reloadPlayList(PlayerService.this, false);
            }else if("MUSIC_CONTROL_PLAY_SEEK_TO_PROGRESS".equals(action)){
                //跳转到指定进度开始播放
                int progress=intent.getExtras().getInt("MUSIC_PARAMS_SET_PROGRESS");

                // seekTo takes milliseconds, and start follows it, so seeking while paused also
                // resumes playback.
                MediaPlayer mediaPlayer=player.mediaPlayer;
                if(mediaPlayer!=null){
                    mediaPlayer.seekTo(progress);
                    mediaPlayer.start();
                    player.notifyPlaying();
                }
            }else if("MUSIC_CONTROL_PLAY_GO_FRONT".equals(action)){
                //上一首
                autoPlayEnabled=false;
                // Going back is refused while the current track is still preparing; a "loading,
                // please wait" toast is shown instead.
                if(!player.isPrepared){
                    ToastUtils.showToast(PlayerService.this, "加载中，请稍等...");

                    return;
                }
                // A null or empty list, or no current track, stops the player rather than indexing
                // into playList.
                if(playList==null||playList.isEmpty()||currentMusic==null){
                    player.stop();
                    return;
                }
                // Example with 5 tracks and the current one at index 0: mode 0 gives -1, which
                // wraps to 4; mode 1 stops and replays index 0; mode 2 picks 0 to 4 at random,
                // possibly the same track.
                int index=0;
                for(int i=0;i<playList.size();i++){
                    if(currentMusic.getMuTitle().equals(playList.get(i).getMuTitle())){
                        index=i;
                        break;
                    }
                }
                switch (loopType){
                    case 0:
                        index--;
                        if(index<0){
                            index=playList.size()-1;
                        }
                        break;
                    case 1:
                        //单曲循环 重新播放当前歌曲
                        player.stop();
                        break;
                    case 2:
                        //随机播放
                        index=new Random().nextInt(playList.size());
                        break;
                }
                //播放对应index的数据，更新当前数据
                currentMusic=playList.get(index);
                player.play(playList.get(index).getAudioUrl());

                // Listeners learn which track is now current from this broadcast, as they do after
                // playNext.
                Intent intentPlayNew=new Intent();
                intentPlayNew.setAction("MUSIC_AUTO_PLAY_NEW");
                intentPlayNew.putExtra("MUSIC_PARAMS_CURRENT_DATA",playList.get(index));
                sendBroadcast(intentPlayNew);


            }else if("MUSIC_CONTROL_PLAY_GO_NEXT".equals(action)){
                playNext(PlayerService.this);

            }else if("MUSIC_CONTROL_PLAY_LOOP_TYPE".equals(action)){
                // Only the list order changes; the playing track continues, and loopOnly true
                // tells MUSIC_LOOP_CHANGE receivers that just the mode changed.
                loopType = intent.getExtras().getInt("MUSIC_PARAMS_LOOP_TYPE");//获取循环模式

                //数据变化重新加载list
                reloadPlayList(PlayerService.this, true);
            }else if ("MUSIC_CONTROL_SET_AUTO_CLOSE".equals(action)) {
                //设置自动关闭
                long closeTime = intent.getExtras().getLong("MUSIC_PARAMS_AUTO_CLOSE");
                // Both fields start at the chosen span, for example 1,800,000 for thirty minutes.
                autoCloseMillis = closeTime;
                autoCloseTotal = closeTime;
                if (autoCloseObserver != null) {//每次设置时 先将上一次的取消掉
                    autoCloseObserver.onComplete();
                }
                if (closeTime == 0L) {//为0时不关闭
                    noAutoClose = true;
                } else {
                    noAutoClose = false;
                }
                // A new one-second interval starts on every call, even for 0; PausedStatePredicate
                // in takeWhile decides when ticks stop, and PlayerTimerObserver receives them on
                // the main thread.
                autoCloseObserver = new PlayerTimerObserver(PlayerService.this);
                Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .takeWhile(new PausedStatePredicate(PlayerService.this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(autoCloseObserver);

            }else if("MUSIC_CHANGE_SING".equals(action)){
                //切换歌曲
                Log.d("zyz", "onReceive:MUSIC_CHANGE_SING ");
                // The local currentMusic shadows the field; the check below tests the field, so
                // this action only works after a track was set by MUSIC_CONTROL_PLAY_NEW or
                // MUSIC_INIT_SIGNAL, and the field is replaced only once the checks pass.
                MusicBean currentMusic = (MusicBean) intent.getExtras().get("MUSIC_PARAMS_CURRENT_DATA");
                autoPlayEnabled=false;
                if(!player.isPrepared){
                    ToastUtils.showToast(PlayerService.this, "加载中，请稍等...");
                    return;
                }
                if(playList==null||PlayerService.this.currentMusic==null){
                    player.stop();
                    return;
                }

                PlayerService.this.currentMusic = currentMusic;
                player.play(currentMusic.getAudioUrl());
            }else if("MUSIC_INIT_SIGNAL".equals(action)){
                //初始化播放列表和当前歌曲
                Log.d("zyz", "onReceive:MUSIC_INIT_SIGNAL ");
                // The keys match the bundle that reloadPlayList broadcasts:
                // MUSIC_PARAMS_CURRENT_LIST holds the single track and MUSIC_PARAMS_CURRENT_DATA
                // the list. Unlike the other branches, this one neither waits for preparation nor
                // clears autoPlayEnabled.
                MusicBean currentListMusic = (MusicBean) intent.getSerializableExtra("MUSIC_PARAMS_CURRENT_LIST");
                List<MusicBean> playListForAdapter = (List<MusicBean>) intent.getSerializableExtra("MUSIC_PARAMS_CURRENT_DATA");
                PlayerService.this.currentMusic = currentListMusic;
                if (PlayerService.this.playList == null) {
                    PlayerService.this.playList = new ArrayList<>();
                }
                PlayerService.this.playList.clear();
                PlayerService.this.playList.addAll(playListForAdapter);
                player.play(PlayerService.this.currentMusic.getAudioUrl());


            }

        }
    }

    /**
     * 播放下一首
     */
    public static void playNext(PlayerService service){
        // Runs for MUSIC_CONTROL_PLAY_GO_NEXT and from the player error listener; it mirrors the
        // previous-track branch but steps forward, and is refused with a toast while the current
        // track is still preparing.
        if (!service.player.isPrepared) {
            ToastUtils.showToast(service, "加载中，请稍等...");
            return;
        }else{
            service.autoPlayEnabled = false;
            Log.d(service.TAG, "播放列表list:" + (service.playList == null));
            Log.d(service.TAG, "播放列表currentInfo:" + (service.currentMusic == null));
            if(service.playList==null||service.playList.isEmpty()||service.currentMusic==null){
                service.player.stop();
                return;
            }

            // Example with 5 tracks: the current one at index 4 in mode 0 gives 5, which is at
            // least 5, so it wraps to 0; an unmatched title leaves index 0, so mode 0 plays index
            // 1.
            int index=0;
            for(int i=0;i<service.playList.size();i++){
                if(service.currentMusic.getMuTitle().equals(service.playList.get(i).getMuTitle())){
                    index=i;
                    break;
                }
            }
            Log.d(service.TAG,"播放列表共"+service.playList.size()+"首");
            Log.d(service.TAG,"结束播放第"+index+"首");

            Log.d(service.TAG,"播放模式"+service.loopType+"");
            switch (service.loopType){
                case 0:
                    index++;
                    if(index>=service.playList.size()){
                        index=0;
                    }
                    break;
                case 1:
                    //单曲循环 下一首从头播放
                    service.player.stop();
                    break;
                case 2:
                    //随机播放
                    index=new Random().nextInt(service.playList.size());
                    break;
            }

            Log.d(service.TAG,"开始播放第"+index+"首");
            //播放对应index的数据，更新当前数据
            service.currentMusic=service.playList.get(index);
            service.player.play(service.playList.get(index).getAudioUrl());

            Intent intentPlayNew=new Intent();
            intentPlayNew.setAction("MUSIC_AUTO_PLAY_NEW");
            intentPlayNew.putExtra("MUSIC_PARAMS_CURRENT_DATA",service.playList.get(index));
            service.sendBroadcast(intentPlayNew);
        }
    }

    /**
     * 重新装载播放列表
     * 顺序和单曲模式下与默认歌曲保持一致，随机模式下打乱顺序
     * @param loopOnly 作为 MUSIC_CHANGE_LOOP_ONLY 随广播发出
     */
    public static void reloadPlayList(PlayerService service,boolean loopOnly) {
        // Modes 0 and 1 rebuild playList from defaultList, loading it through the application
        // context when it is empty; mode 2 shuffles the list in place, so an empty list stays
        // empty. The bundle carries the live playList object.
        if (service.loopType == 0 || service.loopType == 1) {
            service.playList.clear();
            if (service.defaultList == null || service.defaultList.size() == 0) {
                service.defaultList = CommonUtils.getMusicList(MyApplication.getInstance());
            }
            service.playList.addAll(service.defaultList);
        } else {
            Collections.shuffle(service.playList);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MUSIC_PARAMS_CURRENT_DATA", service.playList);
        if (service.currentMusic != null) {
            bundle.putSerializable("MUSIC_PARAMS_CURRENT_LIST", service.currentMusic);
        }
        bundle.putBoolean("MUSIC_CHANGE_LOOP_ONLY", loopOnly);
        intent.putExtras(bundle);

        intent.setAction("MUSIC_LOOP_CHANGE");
        service.sendBroadcast(intent);
    }

    /**
     * 电量广播接收
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                Log.d("battery", "receive the battery's change,action is:" + action);
                // Gives a percentage, for example level 50 and scale 100 give 50; the other extras
                // are read with fallback defaults.
                int level = intent.getIntExtra("level", 0);
                Log.d("battery", "the battery level is:" + level);
                int scale = intent.getIntExtra("scale", 0);
                int battery_level = level * 100 / scale;
                int voltage = intent.getIntExtra("voltage", 0);
                int temperature = intent.getIntExtra("temperature", 0);
                int status = intent.getIntExtra("status", 3);
                int plugged = intent.getIntExtra("plugged", 2);
                System.out.println("充电方式:" + plugged);

            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                //插入电源
                Log.d("battery", "the usb is connected");

                // The charging sound is stored as JSON under ChargeMusic and parsed with
                // ToastUtils.fromJson; ChargeVoiceSwitch counts as on when it was never saved.
                SharedPreferences sharedPreferences = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
                MusicBean item = null;
                String chargeData = sharedPreferences.getString("ChargeMusic", null);
                if (!TextUtils.isEmpty(chargeData)) {
                    item = ToastUtils.fromJson(chargeData, MusicBean.class);
                }

                boolean chargeVoiceSwitch = context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).getBoolean("ChargeVoiceSwitch", true);
                if (item != null && chargeVoiceSwitch) {//开启了开关
                    // The charging sound starts only when the player reports it is paused, so
                    // music already playing is not cut off; the flag is set first so the next
                    // unplug can pause this sound.
                    if (player.isPaused) {
                        autoPlayEnabled = true;
                        player.play(item.getAudioUrl());
                    }


                }


            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                //拔出电源
                Log.d("battery", "the usb is disconnected");
                // Clearing the flag after pausing means a second disconnect, or a disconnect after
                // a user action, leaves playback alone.
                if (autoPlayEnabled ) {
                    if (!player.isPaused) {
                        player.pause();
                            autoPlayEnabled = false;

                    }
                }
            }
        }
    }
}
