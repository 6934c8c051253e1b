/*
 * Checks that handing a song and its list to the player screen saves the list, loads the chosen
 * song into the service's media player, and shows the song's name and progress, and that the next
 * button moves on to the following song.
 */
package com.solritec.quanmin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.service.PlayerService;
import com.solritec.quanmin.service.PlayerServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.ringtone.category.CommonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayMusicActivityTest {
    @Test
    public void playsTheListHandedToIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The asserts below read this service's player, so the service is created before the
        // screen starts playback.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        ArrayList<MusicBean> list = new ArrayList<>(Arrays.asList(
                PlayerServiceTest.song("a"), PlayerServiceTest.song("b"), PlayerServiceTest.song("c")));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // list.get(1) is song "b", so playback starts on the middle song and the next click should
        // land on "c".
        PlayMusicActivity.startPlay(caller, list.get(1), list);
        Intent started = shadowOf(caller).getNextStartedActivity();
        PlayMusicActivity activity = Robolectric.buildActivity(PlayMusicActivity.class, started).setup().get();
        // Two seconds of main-looper time pass, which is why the progress asserted below is 2000:
        // the seek bar counts milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(3, CommonUtils.getMusicPlayList(app).size());
        assertEquals(DataSource.toDataSource(list.get(1).getAudioUrl()), shadowOf(service.player.mediaPlayer).getDataSource());
        assertEquals("B - S", activity.tv_name.getText().toString());
        assertEquals(PlayerServiceTest.DURATION, activity.seekBar.getMax());
        assertEquals(2000, activity.seekBar.getProgress());
        assertFalse(activity.img_play.isSelected());

        // With "b" playing, next moves to the third song, "c", and playback keeps running.
        activity.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C - S", activity.tv_name.getText().toString());
        assertTrue(service.player.mediaPlayer.isPlaying());
    }
}
