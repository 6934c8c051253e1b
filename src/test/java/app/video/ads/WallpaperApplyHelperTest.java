/*
 * Drives WallpaperApplyHelper with a resource id, a URL under the TestBackend base, a type code
 * and a kind code, then waits until the outcome shows in Robolectric's shadows: default ringtones,
 * wallpaper bitmaps, started activities and services, media-store inserts, prefs, EventBus events
 * and toasts. setUp starts the backend, grants storage and wallpaper permissions, reads sample.mp4
 * as the expected bytes of every downloaded video, makes the user a member and builds a plain host
 * activity. A test that expects a media row calls nextRow before the load, so the row's uri and
 * stream are in place before the helper inserts. tearDown drops the call-service binder, the
 * stored caller video and FileProvider's cached roots, so no state carries into the next test.
 */
package app.video.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.RingtoneManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.MediaDetailsActivity;
import com.solritec.quanmin.call.service.NotificationService;
import com.solritec.quanmin.fragment.CategoryChildFragment;
import com.solritec.quanmin.fragment.CategoryPagesTest;
import com.solritec.quanmin.fragment.MediaFragment;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.EB_Download;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.TestBackend;
import com.solritec.quanmin.service.FloatWindowService;
import com.solritec.quanmin.service.LockScreenWindowService;
import com.solritec.quanmin.service.VideoLiveWallpaper;
import com.solritec.quanmin.activity.TransparentSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.call.service.binder.CallServiceConnector;
import app.call.telephony.SuperCallPrefs;
import androidx.core.content.FileProvider;
import com.solritec.quanmin.call.service.CallListenerService;
import app.listeners2.VipPopup;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import cn.jzvd.Jzvd;

/**
 * Each "use this" action through WallpaperApplyHelper, from a plain host activity, with the files served by the
 * backend stand-in. Media rows are caught with Robolectric's content resolver, which has no media provider.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperApplyHelperTest {
    /**
     * setUp writes the user into MyApplication's static state; the rule resets that state after
     * each test.
     */
    @Rule
    public final FreshApp fresh = new FreshApp();
    /**
     * The activity every helper is built on; the category-pager test replaces it with a
     * MediaDetailsActivity.
     */
    private Activity host;
    /**
     * URL prefix that each test appends a relative path such as files/audio/s3.wav to.
     */
    private String base;
    /**
     * Shadow of the app's content resolver: it records each insert and serves the output streams
     * registered per row uri.
     */
    private ShadowContentResolver media;
    /**
     * Every video path the tests load is compared with these bytes, so the backend must serve this
     * same file for each of them.
     */
    private byte[] video;

    @Before
    public void setUp() throws Exception {
        base = TestBackend.start();
        // the caller video's grants, and its call service to bind
        Application app = RuntimeEnvironment.getApplication();
        // Granted in every test so that permission checks on storage and wallpaper report granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        media = shadowOf(app.getContentResolver());
        // Relative path, resolved against the working directory of the test run.
        video = Files.readAllBytes(new File("stubs/backend/sample.mp4").toPath());
        // Member status "1" lets a load go straight to the download; the non-member test shows the
        // prompt that status "0" brings.
        user("1");
        // Cleared before each test as well as after, so a cache filled by any earlier test is
        // gone.
        forgetProviderPaths();
        // setup() takes the activity through create, start and resume, so it can start activities
        // and show dialogs.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // CallServiceConnector is a singleton, so a binder left here would reach the next test's
        // helper.
        CallServiceConnector.INSTANCE.setCallServiceBinder(null);
        // commit writes synchronously, so the stored caller-video path is gone before the next
        // test reads the prefs.
        SuperCallPrefs.INSTANCE.getPrefs().edit().remove("sp_video_key").commit();
        forgetProviderPaths();
    }

    /** FileProvider keeps each authority's roots in a static cache, which would point at another test's folders. */
    private static void forgetProviderPaths() throws Exception {
        // Private static field of FileProvider, read by reflection; its map holds the parsed roots
        // per authority.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Needed because the field is private.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Stands for the Mine tab's download count. */
    public static class DownloadCount {
        /**
         * Latest event received; the tests null it between loads so that each wait stands for a
         * new event.
         */
        public EB_Download last;

        @Subscribe
        public void on(EB_Download download) {
            last = download;
        }
    }

    private static void user(String memberStatus) {
        // Only memberStatus is given; every other UserInfo field keeps its default.
        MyApplication.setUserInfo(ToastUtils.fromJson("{\"memberStatus\":\"" + memberStatus + "\"}", UserInfo.class));
    }

    /**
     * Builds a new helper per call, so no state from an earlier load is reused, and returns it so
     * that its flags can be checked.
     */
    private WallpaperApplyHelper load(String path, int type, int kind, BooleanSupplier done) {
        WallpaperApplyHelper helper = new WallpaperApplyHelper(host);
        // The resource id is the same fixed value for every load made this way.
        helper.load("r1", base + path, type, kind);
        // Returns only once done reports true, so every assertion after it sees the finished
        // action.
        TestBackend.awaitMain(done);
        return helper;
    }

    /**
     * The next media store row (Robolectric numbers them from 1 in insert order). Its bytes go to the file that
     * Robolectric gives the row, written here as a media provider would.
     */
    private Uri nextRow(Uri table) {
        // Counts the inserts so far across all tables: with two inserts already made, the next row
        // gets id 3.
        Uri row = ContentUris.withAppendedId(table, media.getInsertStatements().size() + 1);
        // The supplier runs only when the helper opens a stream on this exact uri, so the file is
        // created at that moment.
        media.registerOutputStreamSupplier(row, () -> {
            File file = rowFile(row);
            // The row's folder may not exist yet on the test file system.
            file.getParentFile().mkdirs();
            try {
                return new FileOutputStream(file);
            } catch (IOException e) {
                // A Supplier cannot throw a checked exception, so the FileNotFoundException is
                // wrapped.
                throw new UncheckedIOException(e);
            }
        });
        return row;
    }

    private File rowFile(Uri row) {
        // Reads the row's data column, the path Robolectric assigns to the row, with no selection.
        return new File(ToastUtils.getDataColumn(host, row, null, null));
    }

    private File downloaded(String name) {
        // Root of the app's external files dir, where the helper keeps its downloads.
        return new File(host.getExternalFilesDir(null), name);
    }

    private static String toast() {
        // valueOf turns "no toast yet" into the text "null", which then fails assertEquals with
        // that value shown.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * For each of the three type codes, the download must both stay in the app's files and be
     * copied into a new audio row that becomes the matching default.
     */
    @Test
    public void ringtoneNotificationAndAlarmTakeTheSong() throws Exception {
        // Each pair is a type code and the RingtoneManager type it has to set.
        int[][] cases = {{7, RingtoneManager.TYPE_RINGTONE}, {10, RingtoneManager.TYPE_NOTIFICATION}, {11, RingtoneManager.TYPE_ALARM}};
        for (int i = 0; i < cases.length; i++) {
            // One new row per case, because each case inserts one.
            Uri row = nextRow(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            int ringtoneType = cases[i][1];
            // Waiting for the default to equal this case's row means an earlier case's row cannot
            // end the wait.
            load("files/audio/s3.wav", cases[i][0], 2, () -> row.equals(RingtoneManager.getActualDefaultRingtoneUri(host, ringtoneType)));
            assertArrayEquals(Files.readAllBytes(downloaded("s3.wav").toPath()), Files.readAllBytes(rowFile(row).toPath()));
            assertEquals("设置成功！", toast());
        }
    }

    /**
     * Type 2 sets the home wallpaper and type 3 the lock screen, both with kind 1.
     */
    @Test
    public void imageSetsWallpaperAndLockScreen() {
        WallpaperManager wallpapers = WallpaperManager.getInstance(host);
        load("files/image/i1.png", 2, 1, () -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals("设置壁纸成功！", toast());
        Bitmap home = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        load("files/image/i2.png", 3, 1, () -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != home);
        assertEquals("设置锁屏成功！", toast());
        // The same Bitmap instance as before, so setting the lock screen leaves the home wallpaper
        // as it was.
        assertEquals(home, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /**
     * Type 2 with kind 0 copies the video to wallpaper.mp4 in the external cache and asks the
     * system to choose VideoLiveWallpaper.
     */
    @Test
    public void videoWallpaperIsTheLiveWallpaperPlayingTheCopy() throws Exception {
        // Registers the next video row, so any insert the helper makes during this load has a
        // stream to write to.
        nextRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        load("files/video/v1.mp4", 2, 0, () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        ComponentName live = new ComponentName(host, VideoLiveWallpaper.class);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(live, chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertArrayEquals(video, Files.readAllBytes(new File(host.getExternalCacheDir(), "wallpaper.mp4").toPath()));
        // The manifest entry must require BIND_WALLPAPER and carry android.service.wallpaper
        // meta-data for the system to list it as a live wallpaper.
        ServiceInfo service = host.getPackageManager().getServiceInfo(live, PackageManager.GET_META_DATA);
        assertEquals(Manifest.permission.BIND_WALLPAPER, service.permission);
        assertNotNull(service.metaData.get("android.service.wallpaper"));
    }

    /**
     * An engine with no surface gets shown and hidden; neither call may throw, and no MediaPlayer
     * comes into being.
     */
    @Test
    public void theLiveWallpaperWithNoSurfaceOutlivesAVisibilityChange() {
        VideoLiveWallpaper.WallpaperEngine engine = (VideoLiveWallpaper.WallpaperEngine)
                Robolectric.buildService(VideoLiveWallpaper.class).create().get().onCreateEngine();
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        assertNull(engine.mediaPlayer);
    }

    /**
     * Type 3 with kind 0 starts the lock-screen window on a saved video file; type 4 with kind 1
     * starts the float window on the downloaded image and opens its settings screen.
     */
    @Test
    public void lockScreenVideoAndFloatImageStartTheirWindows() {
        nextRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // The service start is read from the application's shadow, which is where it is recorded.
        load("files/video/v2.mp4", 3, 0, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LockScreenWindowService.class.getName(), lock.getComponent().getClassName());
        assertEquals("action_full_screen_touch_disable", lock.getAction());
        // The path must point at a file that exists, whatever folder the helper chose.
        assertTrue(new File(lock.getStringExtra("path")).exists());
        assertEquals("设置锁屏成功！", toast());

        // Waits for the settings activity; the float service's start is then expected to have been
        // recorded already.
        load("files/image/i3.png", 4, 1, () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent floating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), floating.getComponent().getClassName());
        assertEquals(downloaded("i3.png").getPath(), floating.getStringExtra("path"));
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(TransparentSettingActivity.class.getName(), settings.getComponent().getClassName());
        // -1 as the default proves the extra was set; 1 is the kind passed to load.
        assertEquals(1, settings.getIntExtra("mediaType", -1));
    }

    /**
     * Type 5 saves: a video goes into a media row under DCIM/<package> and is not kept in the
     * app's files, while an audio file stays in the app's files; both post EB_Download.
     */
    @Test
    public void saveReachesTheGalleryAndTheDownloadCount() throws Exception {
        DownloadCount count = new DownloadCount();
        // Unregistered in finally, so a failing assertion never leaves the subscriber on the
        // default bus for later tests.
        EventBus.getDefault().register(count);
        try {
            Uri row = nextRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            load("files/video/v3.mp4", 5, 0, () -> count.last != null);
            assertArrayEquals(video, Files.readAllBytes(rowFile(row).toPath()));
            // get(0) is this test's first insert, the video row.
            assertEquals("DCIM/" + host.getPackageName(), media.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            assertFalse(downloaded("v3.mp4").exists());
            assertEquals("下载成功！", toast());

            // Without this reset the wait below would end at once on the video's event.
            count.last = null;
            load("files/audio/s4.wav", 5, 2, () -> count.last != null);
            assertTrue(downloaded("s4.wav").length() > 0);
        } finally {
            EventBus.getDefault().unregister(count);
        }
    }

    /**
     * On SDK 28 no RELATIVE_PATH is used, so the video is written straight into the public
     * DCIM/<package> folder.
     */
    @Test
    public void belowAndroid10ASavedVideoIsCopiedIntoItsNewAlbumFolderAndReported() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK 28 is Android 9, one below Android 10.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // The wait ends on any toast, which is why the text is asserted afterwards.
            load("files/video/v5.mp4", 5, 0, () -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Restored before the assertions run, so a failure can never leave SDK 28 for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("下载成功！", toast());
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertArrayEquals(video, Files.readAllBytes(new File(album, host.getPackageName() + "/v5.mp4").toPath()));
    }

    /**
     * Type 8 with kind 0 stores the caller video, saves its path under sp_video_key and brings
     * CallListenerService to the foreground.
     */
    @Test
    public void callerVideoIsStoredAndTheCallServiceStarts() {
        CallListenerService service = Robolectric.buildService(CallListenerService.class).create().get();
        // Robolectric connects a bindService only for an intent registered here, and it hands over
        // the binder from the real service's onBind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(host, CallListenerService.class), new ComponentName(host, CallListenerService.class), service.onBind(new Intent()));
        nextRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        load("files/video/v4.mp4", 8, 0, () -> "设置来电秀成功！".equals(ShadowToast.getTextOfLatestToast()));
        String stored = SuperCallPrefs.INSTANCE.getPrefs().getString("sp_video_key", null);
        // readAll turns a missing pref (null path) into an AssertionError instead of an NPE.
        assertArrayEquals(video, readAll(stored));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    /**
     * From the category grid's first item into MediaDetailsActivity, whose three buttons set the
     * caller video, set the live wallpaper and save to the gallery.
     */
    @Test
    public void aVideoPageOfTheCategoryPagerSetsAndSavesTheVideo() throws Exception {
        TestBackend.loginVisitor();
        CategoryChildFragment grid = CategoryPagesTest.grid(0, 1);
        // Six items is what the backend returns for this grid page.
        TestBackend.awaitMain(() -> grid.mediaList.size() == 6);
        // Lets the grid lay out, so the view holder for position 0 exists.
        ShadowLooper.idleMainLooper();
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the caller video's grants, and its call service to bind
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS);
        // The overlay grant and the notification-listener setting are made through Robolectric, so
        // the checks on them pass.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        // Gives Environment an external storage folder for the saves.
        ShadowEnvironment.addExternalDir("external");
        CallListenerService service = Robolectric.buildService(CallListenerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, CallListenerService.class), new ComponentName(app, CallListenerService.class), service.onBind(new Intent()));
        // Built from the intent the grid's click started, so the details screen opens on the
        // clicked item.
        host = Robolectric.buildActivity(MediaDetailsActivity.class, shadowOf(grid.requireActivity()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // Each of the three actions inserts a row, so a new one is registered before each.
        nextRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        host.findViewById(R.id.set_lock_rly).performClick();
        TestBackend.awaitMain(() -> "设置来电秀成功！".equals(toast()));
        assertArrayEquals(video, readAll(SuperCallPrefs.INSTANCE.getPrefs().getString("sp_video_key", null)));
        nextRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        host.findViewById(R.id.set_desktop_rly).performClick();
        TestBackend.awaitMain(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertArrayEquals(video, Files.readAllBytes(new File(host.getExternalCacheDir(), "wallpaper.mp4").toPath()));
        Uri saved = nextRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // The pager fragment is the first fragment; fragmentMap.get(0) is its page at position 0.
        MediaFragment pager = (MediaFragment) ((MediaDetailsActivity) host).getSupportFragmentManager().getFragments().get(0);
        pager.adapter.fragmentMap.get(0).findView(R.id.download_rly).performClick();
        TestBackend.awaitMain(() -> "下载成功！".equals(toast()));
        assertArrayEquals(video, Files.readAllBytes(rowFile(saved).toPath()));
        // Jzvd keeps its players in static state, which would otherwise carry into the next test.
        Jzvd.releaseAllVideos();
    }

    /**
     * Type 9 shares through a chooser whose ACTION_SEND carries a FileProvider uri under
     * <package>.provider, ending in the file's name.
     */
    @Test
    public void shareOffersTheFileThroughTheProvider() {
        load("files/audio/s5.wav", 9, 2, () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(host.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/s5.wav"));
    }

    @Test
    public void nonVipMeetsThePromptThenTheRewardedAdUnlessTheConfigFreesIt() {
        // A non-member, so the load stops at the VIP prompt.
        user("0");
        WallpaperApplyHelper helper = new WallpaperApplyHelper(host);
        // Called directly instead of through load(), since the prompt shows without any wait.
        helper.load("r2", base + "files/audio/s6.wav", 7, 2);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, which starts the VIP screen.
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult vip = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2002, vip.requestCode);
        assertEquals(VipPopup.VIP_SCREEN, vip.intent.getComponent().getClassName());
        // The default of true means a false result proves the extra was set to false.
        assertFalse(vip.intent.getBooleanExtra("isGuide", true));
        // Nothing is downloaded before the user has chosen.
        assertFalse(downloaded("s6.wav").exists());

        // back from the VIP screen unpaid: the host retries, which plays the rewarded ad, then applies
        Uri row = nextRow(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // Reuses the id, URL and codes given to the first load.
        helper.retryLoad();
        TestBackend.awaitMain(() -> row.equals(RingtoneManager.getActualDefaultRingtoneUri(host, RingtoneManager.TYPE_RINGTONE)));
        assertTrue(helper.rewarded);
        assertTrue(helper.adClosed);

        // a config value of 1 frees every action: no prompt, no ad
        MyAppServerConfigInfo free = new MyAppServerConfigInfo();
        free.setValue("1");
        CommonUtils.saveServerConfig(host, free);
        // After the reset, getLatestAlertDialog is null unless a new dialog appears.
        ShadowAlertDialog.reset();
        nextRow(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // Type 10 is the notification sound, as in the first test.
        WallpaperApplyHelper freed = load("files/audio/s7.wav", 10, 2, () -> RingtoneManager.getActualDefaultRingtoneUri(host, RingtoneManager.TYPE_NOTIFICATION) != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No ad was played, so the reward flag stays false.
        assertFalse(freed.rewarded);
    }

    /**
     * With the mediation manager reporting not ready, a retry must still close its loading dialog
     * and apply the ringtone.
     */
    @Test
    public void aLoadedAdThatIsNotReadyClosesTheLoadingDialogAndApplies() {
        user("0");
        // A static flag, restored in finally so that later tests see a ready manager.
        MediationBaseManager.ready = false;
        try {
            Uri row = nextRow(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            WallpaperApplyHelper helper = new WallpaperApplyHelper(host);
            // setResource gives the helper its resource without a load, so retryLoad is the first
            // attempt.
            helper.setResource("r3", base + "files/audio/s9.wav", 7, 2);
            helper.retryLoad();
            TestBackend.awaitMain(() -> row.equals(RingtoneManager.getActualDefaultRingtoneUri(host, RingtoneManager.TYPE_RINGTONE)));
            assertFalse(helper.loadingDialog.dialog.isShowing());
        } finally {
            MediationBaseManager.ready = true;
        }
    }

    @Test
    public void failedDownloadShowsItsErrorAndKeepsNoFile() {
        // The backend serves nothing under files/none, so the download fails.
        load("files/none/s8.wav", 7, 2, () -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(downloaded("s8.wav").exists());
        // No default ringtone was set, so the failure stopped the action before any apply.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(host, RingtoneManager.TYPE_RINGTONE));
    }

    private static byte[] readAll(String path) {
        try {
            // new File(null) throws NullPointerException, which the catch also turns into an
            // AssertionError.
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
