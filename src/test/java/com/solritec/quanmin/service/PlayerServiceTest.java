/*
 * Runs PlayerService under Robolectric with broadcasts as its only input. Each test sends action
 * intents through the application and idles the main looper so that the service's receiver has
 * acted. It then checks the shadow MediaPlayer and the broadcasts the service sent back. song()
 * registers every audio URL with ShadowMediaPlayer, so preparing succeeds and each song reports a
 * length of 10 s. The play list is stored with CommonUtils before the service is created. The
 * sleep-timer test replaces RxJava's schedulers, and resetRx restores them after every test.
 */
package com.solritec.quanmin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.solritec.quanmin.bean.MusicBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ringtone.category.CommonUtils;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** PlayerService with its AudioPlayer on Robolectric's MediaPlayer: each song lasts 10 s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerServiceTest {
    /**
     * Milliseconds; used both as each song's reported length and as the idle time that carries a
     * song to its end.
     */
    public static final int DURATION = 10_000;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field initializers run for each test instance, so every test gets its own list, and the
     * media info of its songs is registered before startService runs.
     */
    public final ArrayList<MusicBean> songs = new ArrayList<>(Arrays.asList(song("a"), song("b"), song("c")));
    public PlayerService service;

    public static MusicBean song(String id) {
        MusicBean bean = new Gson().fromJson("{\"id\":\"" + id + "\",\"muTitle\":\"" + id.toUpperCase()
                + "\",\"signer\":\"S\",\"audioUrl\":\"http://music.test/" + id + ".mp3\"}", MusicBean.class);
        // MediaInfo(DURATION, 0) means a 10000 ms song with no preparation delay; a data source
        // Robolectric does not know makes setDataSource fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getAudioUrl()), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        return bean;
    }

    @Before
    public void startService() {
        // The play list is already in storage when create runs.
        CommonUtils.updatePlayList(app, songs);
        service = Robolectric.buildService(PlayerService.class).create().get();
    }

    @After
    public void resetRx() {
        // Clears the scheduler handlers that the sleep-timer test installs, so later tests get
        // RxJava's default schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Only MusicBean, Integer and Long values become extras; with a null value the bare action is
     * sent. Idling the main looper afterwards runs the registered receivers, so the service has
     * handled the intent by the time send returns.
     */
    public void send(String action, String key, Object value) {
        Intent intent = new Intent(action);
        if (value instanceof MusicBean) intent.putExtra(key, (MusicBean) value);
        if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        if (value instanceof Long) intent.putExtra(key, (Long) value);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void assertPlaying(MusicBean song) {
        // Checks both that playback runs and that the player holds the expected song's source.
        assertTrue(service.player.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(song.getAudioUrl()), shadowOf(service.player.mediaPlayer).getDataSource());
    }

    public List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<>();
        // Robolectric keeps every broadcast the application sent, the test's own included, so
        // filtering by action picks out the service's reports.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found.add(intent);
        }
        return found;
    }

    @Test
    public void playsTheChosenSongAndReportsItsProgress() {
        send("MUSIC_CONTROL_PLAY_NEW", "MUSIC_PARAMS_CURRENT_DATA", songs.get(1));
        assertPlaying(songs.get(1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<Intent> playing = sent("MUSIC_AUTO_PLAYING");
        Intent last = playing.get(playing.size() - 1);
        assertEquals(DURATION, last.getIntExtra("MUSIC_PARAMS_CURRENT_DURATION", 0));
        assertEquals(3000, last.getIntExtra("MUSIC_PARAMS_CURRENT_PROGRESS", 0));
        // Four reports in 3 s: one when playback starts and one each second, the last carrying
        // progress 3000.
        assertEquals(4, playing.size());
    }

    @Test
    public void pausesAndPlaysAgain() {
        send("MUSIC_CONTROL_PLAY_NEW", "MUSIC_PARAMS_CURRENT_DATA", songs.get(0));
        send("MUSIC_CONTROL_PAUSE", null, null);
        assertFalse(service.player.mediaPlayer.isPlaying());
        assertTrue(service.player.isPaused);

        send("MUSIC_CONTROL_PLAY", null, null);
        assertPlaying(songs.get(0));
    }

    @Test
    public void nextAndTheEndOfASongFollowTheLoopMode() {
        send("MUSIC_CONTROL_PLAY_NEW", "MUSIC_PARAMS_CURRENT_DATA", songs.get(2));
        // order: the last song is followed by the first
        send("MUSIC_CONTROL_PLAY_GO_NEXT", null, null);
        assertPlaying(songs.get(0));
        // The service announces each new song with MUSIC_AUTO_PLAY_NEW; after c, next wraps round
        // to a.
        assertEquals("a", ((MusicBean) last("MUSIC_AUTO_PLAY_NEW").getSerializableExtra("MUSIC_PARAMS_CURRENT_DATA")).getId());
        // Idling a whole song's length reaches its end, and in order mode the end moves on from a
        // to b.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertPlaying(songs.get(1));

        // single: the same song again, at the end too
        send("MUSIC_CONTROL_PLAY_LOOP_TYPE", "MUSIC_PARAMS_LOOP_TYPE", 1);
        send("MUSIC_CONTROL_PLAY_GO_NEXT", null, null);
        assertPlaying(songs.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertPlaying(songs.get(1));

        // shuffle: the play list is reordered and next plays one of its songs
        send("MUSIC_CONTROL_PLAY_LOOP_TYPE", "MUSIC_PARAMS_LOOP_TYPE", 2);
        // Switching to loop type 2 broadcasts the reordered list under MUSIC_LOOP_CHANGE.
        ArrayList<?> shuffled = (ArrayList<?>) last("MUSIC_LOOP_CHANGE").getSerializableExtra("MUSIC_PARAMS_CURRENT_DATA");
        assertEquals(3, shuffled.size());
        send("MUSIC_CONTROL_PLAY_GO_NEXT", null, null);
        // The order is random, so only membership in the reordered list is checked.
        assertTrue(shuffled.contains(service.currentMusic));
        assertPlaying(service.currentMusic);
    }

    public Intent last(String action) {
        List<Intent> intents = sent(action);
        return intents.get(intents.size() - 1);
    }

    @Test
    public void aSongThatFailsIsReportedAndSkipped() {
        // Registers an IOException for song a's source, so preparing a fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(songs.get(0).getAudioUrl()), new IOException("gone"));
        send("MUSIC_CONTROL_PLAY_NEW", "MUSIC_PARAMS_CURRENT_DATA", songs.get(0));
        // The failure is reported exactly once, and playback then moves on to b.
        assertEquals(1, sent("MUSIC_AUTO_PLAY_ERROR").size());
        assertPlaying(songs.get(1));
    }

    @Test
    public void withAnEmptyPlayListNextStopsTheSong() {
        Intent intent = new Intent("MUSIC_INIT_SIGNAL");
        // In this signal the single song goes under MUSIC_PARAMS_CURRENT_LIST and the list goes
        // under MUSIC_PARAMS_CURRENT_DATA.
        intent.putExtra("MUSIC_PARAMS_CURRENT_LIST", songs.get(0));
        intent.putExtra("MUSIC_PARAMS_CURRENT_DATA", new ArrayList<MusicBean>());
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertPlaying(songs.get(0));
        send("MUSIC_CONTROL_PLAY_GO_NEXT", null, null);
        // With no list to move through, next releases the player and leaves mediaPlayer null,
        // while currentMusic still names a.
        assertNull(service.player.mediaPlayer);
        assertEquals("a", service.currentMusic.getId());
    }

    @Test
    public void theInitSignalReplacesThePlayList() {
        Intent intent = new Intent("MUSIC_INIT_SIGNAL");
        intent.putExtra("MUSIC_PARAMS_CURRENT_LIST", songs.get(0));
        intent.putExtra("MUSIC_PARAMS_CURRENT_DATA", songs);
        app.sendBroadcast(intent);
        // The signal is sent twice before the looper runs; a list of 3 afterwards shows the second
        // signal replaced the list instead of appending to it.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, service.playList.size());
        assertPlaying(songs.get(0));
    }

    @Test
    public void theChargingSoundPlaysWhilePluggedIn() {
        // Stores c as the ringtone; connecting power plays it, and disconnecting stops it.
        CommonUtils.setAsRingtone(app, songs.get(2));
        send(Intent.ACTION_POWER_CONNECTED, null, null);
        assertPlaying(songs.get(2));
        send(Intent.ACTION_POWER_DISCONNECTED, null, null);
        assertFalse(service.player.mediaPlayer.isPlaying());
    }

    @Test
    public void theSleepTimerPausesWhenItRunsOutAndANewTimeReplacesTheOld() {
        TestScheduler clock = new TestScheduler();
        // Computation work, where the timer counts, moves only when the TestScheduler is advanced;
        // io and main-thread work run inline on the trampoline.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        send("MUSIC_CONTROL_PLAY_NEW", "MUSIC_PARAMS_CURRENT_DATA", songs.get(0));

        send("MUSIC_CONTROL_SET_AUTO_CLOSE", "MUSIC_PARAMS_AUTO_CLOSE", 5000L);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        send("MUSIC_CONTROL_SET_AUTO_CLOSE", "MUSIC_PARAMS_AUTO_CLOSE", 3000L);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        // The new 3000 ms timer has run for 2 s and has 1000 left; the old 5000 ms timer would
        // have had 2000 left, so the new time replaced the old.
        assertEquals(1000L, service.autoCloseTotal);
        assertTrue(service.player.mediaPlayer.isPlaying());

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // Runs any pause work posted to the main looper before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.player.mediaPlayer.isPlaying());
        // Exactly one pause was announced, so the replaced timer never fired as well.
        assertEquals(1, sent("MUSIC_AUTO_PAUSE").size());
    }
}
