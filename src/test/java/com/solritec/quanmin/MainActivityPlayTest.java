/*
 * Plays Ring-tab songs through MainActivity and PlayerService as a logged-in non-member: setUp
 * logs in with a WeChat code on TestBackend, stores the authorization and user info, grants
 * storage and call permissions, creates the service, builds MainActivity and waits for five songs,
 * then makes Robolectric's MediaPlayer know every song URL. The tests tap list rows, the mini bar,
 * the play page and popups, then read the outcome from the service's MediaPlayer (playing state,
 * data source), the bar's song name and the play button's selected state. songRequests counts the
 * song broadcasts sent so far, to check that each start reaches the player exactly once.
 */
package com.solritec.quanmin;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ContentUris;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.mine.MineTestSupport;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;
import com.solritec.quanmin.service.PlayerService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.accessibility.PlayerTimerObserver;
import app.listeners.UserInfoSaveListener;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * The play jobs as MainActivity joins them, for a WeChat user who is no member: a Ring tab song on the play page and in
 * PlayerService (on Robolectric's MediaPlayer), the mini control bar, the play-list popup, set-as-ringtone from the song's
 * "more" popup and the play page's "set as" choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityPlayTest {
    /**
     * setUp stores the user in MyApplication; the rule resets it after each test.
     */
    @Rule
    public FreshApp freshApp = new FreshApp();
    private final Application app = RuntimeEnvironment.getApplication();
    private PlayerService service;
    /**
     * Kept so that one test can take the activity through Home and back.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The Ring fragment's own list, so it fills in as the backend's answer arrives.
     */
    private List<MusicBean> songs;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        AtomicReference<Object> login = new AtomicReference<>();
        // The listener puts the server's answer into login, which the next line waits for.
        ServerApi.loginByWx(0, "wx-code-1", TestBackend.listener(login));
        awaitMain(() -> login.get() != null);
        // Stored so that CommonUtils.getToken returns it for the user-info request below.
        CommonUtils.saveAuthorization(app, ((LoginNewBean) login.get()).getAuthorization());
        // as the splash leaves it: the user's info stored
        ServerApi.getUserInfo(CommonUtils.getToken(app), new UserInfoSaveListener(null));
        // Waits until the listener has stored the user, as the splash would have done.
        awaitMain(() -> MyApplication.getUserInfo() != null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
        // Gives Environment an external storage folder for the downloads.
        ShadowEnvironment.addExternalDir("external");
        // The instance whose player every assertion reads.
        service = Robolectric.buildService(PlayerService.class).create().get();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        songs = main.ringFragment.musicList;
        // The five rows the backend returns; the test counts on getting exactly these.
        awaitMain(() -> songs.size() == 5);
        ShadowLooper.idleMainLooper();
        // Prepares with no delay by default; the 500 ms test registers the songs again.
        songsLoadIn(0);
    }

    private void songsLoadIn(int millis) {
        for (MusicBean song : songs) {
            // Rows with no audio URL have nothing to register.
            if (song.getAudioUrl() != null) {
                // Duration 10 s and a preparation delay of millis: with 500, prepareAsync
                // completes 500 ms of looper time later.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAudioUrl()), new ShadowMediaPlayer.MediaInfo(10_000, millis));
            }
        }
    }

    private View row(RecyclerView list, int position) {
        // Lays out the whole window, so the list binds the holder; without it
        // findViewHolderForAdapterPosition can return null.
        MineTestSupport.layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View view) {
        view.performClick();
        // Runs the work the click posted before the test reads the outcome.
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the mini bar. The cover's endless turn, which Robolectric's frame clock would follow for ever, is stopped. */
    private void tapBar(int id) {
        main.findViewById(id).performClick();
        main.img_cover.clearAnimation();
        ShadowLooper.idleMainLooper();
    }

    private void assertPlaying(MusicBean song) {
        assertTrue(service.player.mediaPlayer.isPlaying());
        // Compares the player's source with the song's URL as a DataSource, so a playing but
        // different song fails.
        assertEquals(DataSource.toDataSource(song.getAudioUrl()), shadowOf(service.player.mediaPlayer).getDataSource());
    }

    @Test
    public void aRingSongPlaysOnThePlayPageAndTheBarAndThePlayListControlIt() {
        // Tapping row 1 opens the play page on songs.get(1).
        tap(row(main.ringFragment.rvRing, 1));
        assertTrue(main.playMusicFragment.isVisible());
        assertPlaying(songs.get(1));
        assertEquals(View.VISIBLE, main.rl_musicControl.getVisibility());
        assertEquals("海边的风-小满", main.tv_musicName.getText().toString());

        // after each new song the bar's first tap pauses it, the next plays; next passes over the ad row
        tapBar(R.id.img_play);
        assertFalse(service.player.mediaPlayer.isPlaying());
        tapBar(R.id.img_play);
        assertPlaying(songs.get(1));
        tapBar(R.id.img_next);
        // From song 1, next lands on song 3.
        assertPlaying(songs.get(3));
        assertEquals("快接电话-阿福", main.tv_musicName.getText().toString());
        tapBar(R.id.img_play);
        assertFalse(service.player.mediaPlayer.isPlaying());

        // a swipe on the play page plays the song swiped to, and the bar shows it
        ViewPager2 pager = main.playMusicFragment.requireView().findViewById(R.id.view_pager);
        // Without smooth scrolling the page changes at once.
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertPlaying(songs.get(0));
        assertEquals("晨光-林间乐队", main.tv_musicName.getText().toString());
        // its 收藏 keeps the song under the Mine tab's 收藏
        tap(row((RecyclerView) pager.getChildAt(0), 0).findViewById(R.id.tv_collect));
        // Waited for, since the stored collection does not appear within the click's own looper
        // turn.
        awaitMain(() -> !CommonUtils.getAudioCollections(app).isEmpty());
        assertEquals(songs.get(0).getId(), CommonUtils.getAudioCollections(app).get(0).getId());
        tapBar(R.id.img_play);
        assertFalse(service.player.mediaPlayer.isPlaying());

        tap(row((RecyclerView) pager.getChildAt(0), 0).findViewById(R.id.tv_list));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Row 3 of the play-list popup maps to songs.get(4).
        tap(row(popup.getContentView().findViewById(R.id.vid_recycler_view), 3));
        assertPlaying(songs.get(4));
        assertEquals("长安月-青衫", main.tv_musicName.getText().toString());
        tapBar(R.id.img_play);
        assertFalse(service.player.mediaPlayer.isPlaying());

        // the sleep timer's last tick pauses it: the bar shows paused and its first tap plays
        tapBar(R.id.img_play);
        // A total is set so that the observer, given tick 0 directly, has one to count against.
        service.autoCloseTotal = 1000L;
        new PlayerTimerObserver(service).onNext(0L);
        ShadowLooper.idleMainLooper();
        assertFalse(service.player.mediaPlayer.isPlaying());
        // Selected is how the bar shows paused.
        assertTrue(main.img_play.isSelected());
        tapBar(R.id.img_play);
        assertPlaying(songs.get(4));

        // the bar's download saves the song playing (for a member: no prompt)
        MyApplication.setUserInfo(ToastUtils.fromJson("{\"memberStatus\":\"1\"}", UserInfo.class));
        tapBar(R.id.img_download);
        awaitMain(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The file is named after the URL of the song that is playing, songs.get(4).
        assertTrue(new File(main.getExternalFilesDir(null), "s4.wav").length() > 0);
    }

    @Test
    public void theSongThePlayTabStartsShowsOnTheBarWhoseFirstTapPausesIt() {
        // The play tab starts the first song without any song-request broadcast.
        tap(main.findViewById(R.id.home));
        assertPlaying(songs.get(0));
        assertTrue(songRequests().isEmpty());
        assertEquals(View.VISIBLE, main.rl_musicControl.getVisibility());
        assertEquals("晨光-林间乐队", main.tv_musicName.getText().toString());
        // Not selected means the bar shows playing.
        assertFalse(main.img_play.isSelected());
        // Back on the Ring tab the bar stays visible.
        tap(main.findViewById(R.id.ring));
        assertEquals(View.VISIBLE, main.rl_musicControl.getVisibility());
        tapBar(R.id.img_play);
        assertFalse(service.player.mediaPlayer.isPlaying());
        tapBar(R.id.img_play);
        assertPlaying(songs.get(0));
    }

    @Test
    public void openedOnThePlayPageWithASongItPlaysItAndTheBarShowsIt() {
        // showFragmentPosition 1 is the play page; the list is copied into an ArrayList so it can
        // go into the intent as an extra.
        Intent intent = new Intent(app, MainActivity.class).putExtra("showFragmentPosition", 1)
                .putExtra("musicBean", songs.get(3)).putExtra("musicBeanList", new ArrayList<>(songs));
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertPlaying(songs.get(3));
        assertEquals(View.VISIBLE, opened.rl_musicControl.getVisibility());
        assertEquals("快接电话-阿福", opened.tv_musicName.getText().toString());
    }

    @Test
    public void aPauseOrPlayNotFromTheBarShowsOnItAndItsFirstTapDoesTheOpposite() {
        tap(row(main.ringFragment.rvRing, 1));
        // Home and back: the app's pause shows on the bar
        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(main.img_play.isSelected());
        tapBar(R.id.img_play);
        assertPlaying(songs.get(1));

        // the play page's cover pauses, then plays
        ViewPager2 pager = main.playMusicFragment.requireView().findViewById(R.id.view_pager);
        // The cover on the play page's row 1 pauses, and a second tap on it plays again.
        tap(row((RecyclerView) pager.getChildAt(0), 1).findViewById(R.id.img_cover));
        assertFalse(service.player.mediaPlayer.isPlaying());
        assertTrue(main.img_play.isSelected());
        tap(row((RecyclerView) pager.getChildAt(0), 1).findViewById(R.id.img_cover));
        assertPlaying(songs.get(1));
        tapBar(R.id.img_play);
        assertFalse(service.player.mediaPlayer.isPlaying());
    }

    /** The requests for a new song that reached PlayerService so far. */
    private List<String> songRequests() {
        List<String> sent = new ArrayList<>();
        // Keeps the matching actions in the order they were sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Arrays.asList("MUSIC_CONTROL_PLAY_NEW", "MUSIC_CONTROL_PLAY_GO_NEXT", "MUSIC_CHANGE_SING").contains(intent.getAction())) {
                sent.add(intent.getAction());
            }
        }
        return sent;
    }

    private void load(long millis) {
        // Moves the main looper's clock forward by millis, running each task that falls due,
        // including a delayed prepare.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withSongsThatLoadIn500MsEachSongStartedReachesThePlayerOnce() {
        // Every song now takes 500 ms to prepare.
        songsLoadIn(500);
        // three Ring-tab songs, the bar's next and a play-list row: one request each, and no 加载中
        for (int position : new int[]{0, 1, 3}) {
            // A row tap switches to the play page, so the Ring tab is shown again before each tap.
            tap(main.findViewById(R.id.ring));
            tap(row(main.ringFragment.rvRing, position));
            // Lets the prepare finish before the next tap.
            load(500);
        }
        tapBar(R.id.img_next);
        load(500);
        // Next from song 3 lands on songs.get(4).
        assertEquals("长安月-青衫", main.tv_musicName.getText().toString());
        ViewPager2 pager = main.playMusicFragment.requireView().findViewById(R.id.view_pager);
        // The list button of the page currently shown.
        tap(row((RecyclerView) pager.getChildAt(0), pager.getCurrentItem()).findViewById(R.id.tv_list));
        tap(row(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.vid_recycler_view), 0));
        load(500);
        assertPlaying(songs.get(0));
        // Five entries: three row taps, the bar's next and the popup row.
        assertEquals(Arrays.asList("MUSIC_CONTROL_PLAY_NEW", "MUSIC_CONTROL_PLAY_NEW", "MUSIC_CONTROL_PLAY_NEW",
                "MUSIC_CONTROL_PLAY_GO_NEXT", "MUSIC_CONTROL_PLAY_NEW"), songRequests());
        assertFalse(ShadowToast.showedToast("加载中，请稍等..."));

        // a swipe sends one change and plays the song swiped to
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // Only the broadcasts after the first five are checked.
        assertEquals(Arrays.asList("MUSIC_CHANGE_SING"), songRequests().subList(5, songRequests().size()));
        load(500);
        assertPlaying(songs.get(1));
    }

    @Test
    public void setAsRingtoneFromTheMorePopupPassesTheVipPromptAndTheAdThenSetsIt() {
        // The "more" button of Ring row 3.
        tap(row(main.ringFragment.rvRing, 3).findViewById(R.id.img_more));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.setRingButton));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        tap(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult vip = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2002, vip.requestCode);

        // back from the VIP screen unpaid: the rewarded ad, then the ringtone
        Uri row = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The song's bytes are collected in memory instead of in a file.
        shadowOf(app.getContentResolver()).registerOutputStream(row, stored);
        // RESULT_CANCELED is the unpaid return from the VIP screen.
        shadowOf(main).receiveResult(vip.intent, Activity.RESULT_CANCELED, null);
        awaitMain(() -> row.equals(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE)));
        assertTrue(stored.size() > 0);
        assertTrue(main.playHelper.rewarded);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());

        // the play page's "set as" choice 3 is the charging sound, played when the power comes in while paused
        tap(row(main.ringFragment.rvRing, 0));
        ViewPager2 pager = main.playMusicFragment.requireView().findViewById(R.id.view_pager);
        tap(row((RecyclerView) pager.getChildAt(0), 0).findViewById(R.id.tv_set_ring));
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(row(chooser.findViewById(R.id.rv_ring_type), 3));
        tap(chooser.findViewById(R.id.tv_sure));
        app.sendBroadcast(new Intent("MUSIC_CONTROL_PAUSE"));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        // The charging sound is the song chosen above, songs.get(0).
        assertPlaying(songs.get(0));
    }
}
