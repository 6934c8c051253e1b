/*
 * Binds one page of PlayMusicAdapter into a plain Activity through a FrameLayout, under a plain
 * Application, with the single song "a" from PlayerServiceTest. Each test clicks views inside the
 * bound holder and records what reaches the adapter's callbacks in calls, in click order. The
 * cover toggles playing, and the other buttons reach the MusicActionListener. The mode view opens
 * a popup whose single-cycle item stores loop mode 1 and reports it. The schedule view opens a
 * dialog whose list item sets a PlayerService's sleep timer.
 */
package com.solritec.quanmin.adapter.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.service.PlayerService;
import com.solritec.quanmin.service.PlayerServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ring.adapter.listener.MusicActionListener;
import app.ringtone.category.CommonUtils;

/** One page of the play page, as PlayMusicFragment's pager shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayMusicAdapterTest {
    public Activity activity;
    public PlayMusicAdapter adapter;
    public PlayMusicAdapter.MyHolder holder;
    /**
     * Shared by the callbacks of each test; a fresh instance per test keeps the recorded order to
     * that test's clicks.
     */
    public final List<String> calls = new ArrayList<>();

    @Before
    public void showFirstPage() {
        // setup runs the activity to resumed, so views added below live in a shown window and can
        // open popups and dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        adapter = new PlayMusicAdapter(activity, new ArrayList<>(Arrays.asList(PlayerServiceTest.song("a"))), false);
        // The holder is created with view type 0 and added to the parent before it is bound, so
        // its views have a parent when they are clicked.
        holder = (PlayMusicAdapter.MyHolder) adapter.onCreateViewHolder(parent, 0);
        parent.addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);
    }

    /**
     * Clicks the view with the given id inside the bound page's item view.
     */
    public void click(int id) {
        holder.itemView.findViewById(id).performClick();
    }

    @Test
    public void theButtonsReachTheirActions() {
        // Records each playing change. The lambda returns null to satisfy the callback's return
        // type.
        adapter.setOnPlayingChanged(playing -> { calls.add("playing " + playing); return null; });
        adapter.actionListener = new MusicActionListener() {
            public void onDownload(MusicBean item) { calls.add("download " + item.getId()); }
            public void onLike(MusicBean item) { calls.add("like"); }
            public void onSetRing(MusicBean item) { calls.add("set ring"); }
            public void onShare(MusicBean item) { calls.add("share"); }
            public void onAddToRingList(MusicBean item) { calls.add("ring list"); }
            public void onShowPlayList(MusicBean item) { calls.add("play list"); }
        };
        // The cover click turns playing on, so "playing true" is recorded first, and getPlaying is
        // true at the end.
        click(R.id.img_cover);
        click(R.id.tv_download);
        click(R.id.tv_collect);
        click(R.id.tv_set_ring);
        click(R.id.img_share);
        click(R.id.tv_add_group);
        click(R.id.tv_list);
        assertEquals(Arrays.asList("playing true", "download a", "like", "set ring", "share", "ring list", "play list"), calls);
        assertTrue(adapter.getPlaying());
    }

    @Test
    public void theLoopModePopupStoresAndReportsTheMode() {
        adapter.setOnLoopModeChanged(mode -> { calls.add("mode " + mode); return null; });
        click(R.id.tv_mode);
        // The popup is found through the application's shadow, which tracks the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf((Application) activity.getApplicationContext()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_single_cycle).performClick();

        assertFalse(popup.isShowing());
        // CommonUtils reads back the stored mode, 1 for single cycle, and the mode view's label
        // changes to match.
        assertEquals(1, CommonUtils.getLoopMode(activity));
        assertEquals("单曲循环", ((TextView) holder.itemView.findViewById(R.id.tv_mode)).getText().toString());
        assertEquals(Arrays.asList("mode 1"), calls);
    }

    @Test
    public void theTimerButtonSetsTheServicesSleepTimer() {
        // A PlayerService is created first, so the timer choice has a running service to reach.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        click(R.id.tv_schedule);
        // Item 1 of the timer list is 15 minutes: 15 * 60_000 = 900000 ms in autoCloseMillis, with
        // noAutoClose turned off.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The idle lets the chosen value reach the service before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15 * 60_000L, service.autoCloseMillis);
        assertFalse(service.noAutoClose);
    }
}
