/*
 * Counts down the service's auto-close timer, taking 1000 ms off autoCloseTotal on each tick,
 * which assumes ticks arrive once a second. While time remains it broadcasts the configured and
 * remaining millis. When the total reaches zero or below, it turns off the stored countdown
 * switch, sets noAutoClose, broadcasts an auto-pause action and pauses the player. The Disposable
 * saved in onSubscribe is what onComplete disposes.
 */
package app.accessibility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solritec.quanmin.service.PlayerService;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class PlayerTimerObserver implements Observer<Long> {
    public final PlayerService service;
    public Disposable disposable;

    public PlayerTimerObserver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(@NonNull Long tick) {
        // With 3000 left, three ticks give 2000, 1000 and then 0, and the third tick takes the
        // pause branch.
        service.autoCloseTotal -= 1000L;

        if (service.autoCloseTotal <= 0) {
            // 定时结束，关闭倒计时开关
            SharedPreferences sp = service.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("TimeCountDownSwitch", false);
            // commit writes synchronously, so the switch is stored before the pause broadcast goes
            // out.
            editor.commit();

            //标识当前时间已到定时关闭时间
            service.noAutoClose = true;

            //广播自动暂停
            Intent intent = new Intent();
            intent.setAction("MUSIC_AUTO_PAUSE");
            service.sendBroadcast(intent);
            // 定时时间到了，关闭播放
            service.player.pause();
        } else {
            //发送更新进度
            Intent intent = new Intent();
            intent.setAction("MUSIC_AUTO_CLOSE_TIME_COUNT_DOWN");
            intent.putExtra("MUSIC_PARAMS_AUTO_CLOSE", service.autoCloseMillis);
            intent.putExtra("MUSIC_PARAMS_AUTO_CLOSE_TIME", service.autoCloseTotal);
            service.sendBroadcast(intent);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {}

    /**
     * Also called by PlayerService to cancel this timer before it starts a new one.
     */
    @Override
    public void onComplete() {
        // Throws NullPointerException if it runs before onSubscribe has stored a Disposable.
        disposable.dispose();
    }
}
