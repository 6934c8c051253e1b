/*
 * Runs VideoDetailsActivity end to end under Robolectric. A test backend serves three videos, and
 * VideoDetailsActivity.start builds the launch intent on a plain host. The pager built from that
 * intent must make the holder at the chosen position the current Jzvd player, playing that video's
 * URL. A smooth scroll to the next position is pumped through the main looper until the
 * RecyclerView settles, and the current player must follow it. Clicking that holder's wallpaper
 * button must send the live-wallpaper change intent for VideoLiveWallpaper and key the apply
 * helper to the third video.
 */
package com.solritec.quanmin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.TestBackend;
import com.solritec.quanmin.service.VideoLiveWallpaper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.utils.ToastUtils;
import cn.jzvd.Jzvd;

/** The video pager: it opens at the given video and plays it, a swipe plays the next, and its option sets it live. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {
    @Rule
    public final FreshApp fresh = new FreshApp();

    @After
    public void tearDown() {
        // Jzvd.CURRENT_JZVD is static, so without this release a player left current by this test
        // would still be current when the next test starts.
        Jzvd.releaseAllVideos();
    }

    /**
     * Returns the holder already laid out at an adapter position. The cast assumes the pager binds
     * VideoViewHolder, and a position that is not laid out gives null.
     */
    private static VideoDetailsActivity.VideoViewHolder page(VideoDetailsActivity pager, int position) {
        return (VideoDetailsActivity.VideoViewHolder) pager.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void opensAtTheVideoPlaysItSwipesToTheNextAndSetsThatOneAsLiveWallpaper() throws Exception {
        String base = TestBackend.start();
        // The user info is set before the pager opens, so the screen has a user to read from its
        // first layout on.
        MyApplication.setUserInfo(ToastUtils.fromJson("{\"memberStatus\":\"1\"}", UserInfo.class));
        ArrayList<MediaDetailsInfo> videos = new ArrayList<>();
        // Builds v1 to v3 with media URLs on the test backend. For i = 2 the video URL is base +
        // "files/video/v2.mp4", which is the one position 1 must play.
        for (int i = 1; i <= 3; i++) {
            videos.add(ToastUtils.fromJson("{\"id\":\"v" + i + "\",\"title\":\"video " + i + "\",\"movUrl\":\"" + base
                    + "files/video/v" + i + ".mp4\",\"imgUrl\":\"" + base + "files/image/v" + i + ".png\"}", MediaDetailsInfo.class));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Positions are zero-based, so 1 asks the pager to open on the second video, v2.
        VideoDetailsActivity.start(host, videos, 1);
        // start only records the intent on the host, so the test takes it from the host's shadow
        // and builds the pager from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        VideoDetailsActivity pager = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        // Lets the posted layout and play steps run before the current player is checked.
        ShadowLooper.idleMainLooper();
        assertSame(page(pager, 1).videoPlayer, Jzvd.CURRENT_JZVD);
        assertEquals(base + "files/video/v2.mp4", Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());

        pager.recyclerView.smoothScrollToPosition(2);
        // Pumps the looper in 50 ms steps, at most 100 times (5 s in all). The i == 0 term forces
        // at least one step, since the state can still read idle before the scroll has begun.
        for (int i = 0; i < 100 && (pager.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || i == 0); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertSame(page(pager, 2).videoPlayer, Jzvd.CURRENT_JZVD);
        assertEquals(base + "files/video/v3.mp4", Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());

        page(pager, 2).setWallpaper.performClick();
        // The click's work ends on the main thread later, so the test waits until some activity
        // has been started.
        TestBackend.awaitMain(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent live = shadowOf(pager).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", live.getAction());
        assertEquals(new ComponentName(pager, VideoLiveWallpaper.class),
                live.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // resourceKey shows that the wallpaper was tied to the item whose button was clicked, v3.
        assertEquals("v3", pager.applyHelper.resourceKey);
    }
}
