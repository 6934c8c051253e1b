/*
 * Robolectric tests drive the Mine tab of MainActivity against a TestBackend that is started for
 * each test, with a visitor logged in and that visitor's user info fetched and stored before any
 * screen is built. The helpers build the main activity and switch to the tab (mine), bind one page
 * of the tab's pager (page), and read songs and the backend's ring lists through ServerApi
 * listeners whose answers are awaited. Two more helpers create a ring list through
 * CreateRingDialog, give it two songs (listWithSongs) and open its details screen (details). Each
 * test clicks real views, then checks the intents, broadcasts, toasts, dialogs, view text and
 * CommonUtils storage that result. The field main is only set by mine(), so a test must call
 * mine() before it reads main.
 */
package com.solritec.quanmin.mine;

import static com.solritec.quanmin.mine.MineTestSupport.child;
import static com.solritec.quanmin.mine.MineTestSupport.layout;
import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.EditRingListActivity;
import com.solritec.quanmin.activity.LoginByWxActivity;
import com.solritec.quanmin.activity.MineRingListActivity;
import com.solritec.quanmin.activity.MyCollectActivity;
import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.activity.RingListDetailsActivity;
import com.solritec.quanmin.activity.VipRenewalActivityTest;
import com.solritec.quanmin.activity.WallpaperDetailsActivity;
import com.solritec.quanmin.activity.WebViewActivity;
import com.solritec.quanmin.adapter.MyDatasListAdapter;
import com.solritec.quanmin.bean.EB_UpdateUserInfo;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.fragment.MyFragment;
import com.solritec.quanmin.login.LoginActivity;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;
import com.solritec.quanmin.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ring.dialog.CreateRingDialog;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * The Mine tab (MyFragment in MainActivity, the tab clicked) with the backend stand-in: the user and a phone
 * login, the ring lists, a list's songs, editing a list, collections and downloads, the menu, and an upload
 * picked from the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public final FreshApp freshApp = new FreshApp();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before any ServerApi call; the visitor id it returns becomes
        // the current user id, and getUserInfo below is asked for that id.
        TestBackend.start();
        MyApplication.setUserId(TestBackend.loginVisitor());
        app = RuntimeEnvironment.getApplication();
        // Stored as the splash leaves it.
        AtomicReference<Object> user = new AtomicReference<>();
        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), listener(user));
        // Blocks until the listener has put the answer into the reference, so the user info is
        // stored before a test builds any screen.
        awaitMain(() -> user.get() != null);
        MyApplication.setUserInfo((UserInfo) user.get());
    }

    /**
     * Null until mine() runs; each call of mine() replaces it with a new MainActivity controller.
     */
    private ActivityController<MainActivity> main;

    private MyFragment mine() {
        // setup() takes the activity through create, start and resume; the click on the mine tab
        // then queues the tab switch, and idling the main looper runs it so myFragment has its
        // view.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.mine).performClick();
        ShadowLooper.idleMainLooper();
        return main.get().myFragment;
    }

    /** The pager's page at position, bound. */
    private static MyDatasListAdapter.MyHolder page(MyFragment fragment, int position) {
        // Jumps straight to the page without a smooth scroll; ViewPager2's first child is its
        // inner RecyclerView, whose holder for the position is only bound after the fragment's
        // view has been laid out.
        fragment.vpDatas.setCurrentItem(position, false);
        RecyclerView pages = (RecyclerView) fragment.vpDatas.getChildAt(0);
        layout(fragment.getView());
        return (MyDatasListAdapter.MyHolder) pages.findViewHolderForAdapterPosition(position);
    }

    private static ArrayList<MusicBean> songs() {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Copies the answer's list into a new ArrayList, so callers can take sublists of it or
        // change it without touching the parsed answer.
        ServerApi.getMusic(0, 1, listener(answer));
        awaitMain(() -> answer.get() != null);
        return new ArrayList<>(((MusicListBean) answer.get()).getList());
    }

    /**
     * Reads the backend's ring lists as a JSONArray, so tests can check what creating or editing a
     * list sent to the server.
     */
    private static JSONArray serverLists() {
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.getRingList(listener(answer));
        awaitMain(() -> answer.get() != null);
        return (JSONArray) answer.get();
    }

    /** A list made through the create dialog, then given two songs as the ring popup does. */
    private RingListDetails listWithSongs() {
        // Set by onCreated; the wait below ends only when the dialog reports that the list was
        // created.
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        CreateRingDialog dialog = new CreateRingDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                new CreateRingDialog.CreateRingListener() {
                    @Override
                    public void onCreated() {
                        done.set(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        // This name is what aListsSongsPlay later expects in the details title.
        dialog.inputEdit.setText("通勤");
        dialog.createButton.performClick();
        awaitMain(done::get);
        // Expects the newly created list to be the first stored list.
        List<RingListDetails> lists = CommonUtils.getRingLists(app);
        // The first two songs are copied into a fresh list, which needs at least two songs from
        // the backend; the details screen then shows "2首".
        lists.get(0).setMusicBeanList(new ArrayList<>(songs().subList(0, 2)));
        // Saved back, so the details screen and later storage reads see the songs.
        CommonUtils.saveRingLists(app, lists);
        return lists.get(0);
    }

    private static RingListDetailsActivity details(RingListDetails list) {
        // launch needs a caller activity; the intent it starts is read from the caller's shadow
        // and used to build the real details activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RingListDetailsActivity.launch(caller, list);
        return Robolectric.buildActivity(RingListDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aVisitorSeesTheLoginPromptAndAfterAPhoneLoginTheNumber() {
        MyFragment fragment = mine();
        // A visitor's nickname field shows the login prompt once the fragment has read the stored
        // visitor.
        awaitMain(() -> "点击登录".contentEquals(fragment.tv_nickName.getText()));
        assertTrue(MyApplication.getUserInfo().isVisitor());

        // One-key login offered: the stand-in fails its token, so the tab falls back to phone login.
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        // A province status of "1" in the saved server config makes the login view offer one-key
        // login first.
        config.setProvinceStatus("1");
        CommonUtils.saveServerConfig(app, config);
        fragment.getView().findViewById(R.id.loginView).performClick();
        // LoginActivity must be the next activity started from MainActivity, otherwise the
        // fallback to phone login did not happen.
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The phone number typed here is the nickname the tab must show after the login.
        page.binding.etPhone.setText("13800138000");
        page.binding.etCode.setText("886655");
        page.binding.btnLogin.performClick();
        awaitMain(page::isFinishing);
        // Pausing and resuming the main activity runs the tab's resume path, which the test relies
        // on to show the new user.
        main.pause().resume();
        awaitMain(() -> "13800138000".contentEquals(fragment.tv_nickName.getText()));
    }

    @Test
    public void aNonMemberSeesTheVipEntryAndAMemberTheBadge() {
        MyFragment fragment = mine();
        // For a visitor with no membership the badge and the member line are hidden.
        assertEquals(View.GONE, fragment.img_maker.getVisibility());
        assertEquals(View.GONE, fragment.tv_id.getVisibility());
        fragment.rl_becomeVip.performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the VIP entry opens an alert dialog titled 开通会员.
        assertEquals("开通会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A user parsed from JSON with memberStatus "1" counts as a member.
        MyApplication.setUserInfo(ToastUtils.fromJson("{\"memberStatus\":\"1\"}", UserInfo.class));
        // The assertions follow right after the post with no looper idle, so the fragment must
        // handle the event on the posting thread.
        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        assertEquals(View.GONE, fragment.rl_becomeVip.getVisibility());
        assertEquals(View.VISIBLE, fragment.img_maker.getVisibility());
        assertEquals(View.VISIBLE, fragment.tv_id.getVisibility());
        assertEquals("享有会员特权", fragment.tv_id.getText().toString());
    }

    @Test
    public void aVisitorsWeChatLoginFromTheTabShowsTheWeChatUser() {
        // The SDKs are set up before the tab is built, so the WeChat login button can send its
        // request.
        MyApplication.instance.initSdks();
        MyFragment fragment = mine();
        // No config is saved in this test, so the login view starts LoginByWxActivity.
        fragment.getView().findViewById(R.id.loginView).performClick();
        ActivityController<LoginByWxActivity> login = Robolectric.buildActivity(LoginByWxActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        login.get().btn_wx_login.performClick();
        // WeChat answers WXEntryActivity, which hands the code back to the login page.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // newIntent delivers the intent the entry activity started to the login page that is
        // already open, as a second launch of that page would.
        login.newIntent(shadowOf(entry).getNextStartedActivity());
        awaitMain(login.get()::isFinishing);
        // The expected nickname is the WeChat user that the backend returns for the code.
        awaitMain(() -> "微信用户小周".contentEquals(fragment.tv_nickName.getText()));
    }

    @Test
    public void aSongTappedUnderCollectionsPlaysOnThePlayPage() {
        MusicBean liked = songs().get(0);
        // Marked liked before it is stored, so the collections page lists it when the tab is built
        // below.
        liked.setLike(true);
        CommonUtils.saveCollect(app, liked);
        MyFragment fragment = mine();
        // Page 1 of the pager holds the collections; its first row is the stored song.
        child(page(fragment, 1).getCollectRecycler(), 0).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the song makes the play fragment the current one, and its play list starts with
        // that song.
        assertSame(main.get().playMusicFragment, main.get().currentFragment);
        assertEquals(liked.getId(), CommonUtils.getMusicPlayList(app).get(0).getId());
    }

    @Test
    public void anUploadPickedFromTheTabBarReachesTheStandInAndShowsUnderMyUploads() throws Exception {
        mine();
        MainActivity activity = main.get();
        // The upload button is clicked twice with the looper idled in between; a pick-for-result
        // intent is expected only after the second click.
        activity.findViewById(R.id.upload).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked video, as the media store answers for it.
        File video = new File(app.getCacheDir(), "picked.mp4");
        // A real file is copied in, so the size in the cursor row and the later upload carry
        // actual bytes.
        Files.copy(new File("stubs/backend/sample.mp4").toPath(), video.toPath());
        // The row's id 7 matches the last segment of the returned content URI; its duration is
        // 3000 and its size is the copied file's length.
        MatrixCursor row = new MatrixCursor(new String[]{"_id", "title", "_data", "duration", "_size"});
        row.addRow(new Object[]{7, "picked", video.getPath(), 3000, video.length()});
        // Registering a provider for the "media" authority makes every media query return this one
        // row, whatever the URI, projection or selection.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return row; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Delivers RESULT_OK with the picked URI to the request captured above, which starts the
        // upload.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        awaitMain(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Tab 1 of the collect screen holds the uploads; the upload must come back from the
        // backend as a single item.
        MyCollectActivity.launch(activity, 0, false);
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        collect.tabLayout.getTabAt(1).select();
        awaitMain(() -> collect.uploadsFragment.mediaList.size() == 1);
        // The expected title is the file name, picked.mp4, and not the cursor's title value
        // "picked".
        assertEquals("picked.mp4", collect.uploadsFragment.mediaList.get(0).getTitle());
    }

    @Test
    public void aListCreatedOnTheRingListPageShowsThereAndOpens() {
        MyFragment fragment = mine();
        MyDatasListAdapter.MyHolder ringLists = page(fragment, 0);
        ringLists.getAddGroupText().performClick();
        // The dialog is the latest one shown.
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) shown.findViewById(R.id.input_et)).setText("午休");
        shown.findViewById(R.id.tv_create).performClick();
        // Waits until the list is stored; idling the looper then runs the UI updates that were
        // posted, before the page is bound again.
        awaitMain(() -> CommonUtils.getRingLists(app).size() == 1);
        ShadowLooper.idleMainLooper();

        // The page is bound again, so its list holds the new entry.
        ringLists = page(fragment, 0);
        assertEquals(1, ringLists.getGroupRecycler().getAdapter().getItemCount());
        // The backend received the same name, as the first of its ring lists.
        assertEquals("午休", serverLists().optJSONObject(0).optString("ringtoneName"));
        child(ringLists.getGroupRecycler(), 0).performClick();
        Intent opened = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(RingListDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The details screen receives the list as the serializable "data" extra.
        assertEquals("午休", ((RingListDetails) opened.getSerializableExtra("data")).getRingtoneName());

        // The tab's own list of the server's ring lists has it after a resume.
        fragment.onResume();
        // mineRingListAdapter is loaded from the backend on resume, so it shows the list only
        // after onResume runs.
        awaitMain(() -> fragment.mineRingListAdapter.data.size() == 1);
    }

    @Test
    public void aListsSongsPlay() {
        RingListDetails list = listWithSongs();
        RingListDetailsActivity activity = details(list);
        assertEquals("通勤", activity.tv_name.getText().toString());
        // The count reads "2首" because listWithSongs stored exactly two songs.
        assertEquals("2首", activity.tv_count.getText().toString());

        activity.findViewById(R.id.play_view).performClick();
        ShadowLooper.idleMainLooper();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), play.getComponent().getClassName());
        // The play screen starts at the list's first song and receives both songs.
        assertEquals(list.getMusicBeanList().get(0).getId(), ((MusicBean) play.getSerializableExtra("musicBean")).getId());
        assertEquals(2, ((ArrayList<?>) play.getSerializableExtra("musicBeanList")).size());

        // Tapping the second row sends a broadcast instead of starting a screen.
        child(activity.rv_ring, 1).performClick();
        // The last broadcast sent is taken, since earlier steps may have sent others.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("MUSIC_CONTROL_PLAY_NEW", broadcast.getAction());
        assertEquals(list.getMusicBeanList().get(1).getId(), ((MusicBean) broadcast.getSerializableExtra("MUSIC_PARAMS_CURRENT_DATA")).getId());
        // The tap also stores the whole list of two songs as the play list.
        assertEquals(2, CommonUtils.getMusicPlayList(app).size());
    }

    @Test
    public void afterTheVipScreenANonMembersDownloadFromAListGoesOn() {
        RingListDetailsActivity details = details(listWithSongs());
        // memberStatus "0" makes the user a non-member, so the download first goes through the VIP
        // prompt.
        MyApplication.setUserInfo(ToastUtils.fromJson("{\"memberStatus\":\"0\"}", UserInfo.class));
        // Storage permissions are granted in advance, so no permission request holds the download
        // back.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        child(details.rv_ring, 0).findViewById(R.id.img_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.downloadButton).performClick();
        // The helper from VipRenewalActivityTest handles the prompt on the details activity; the
        // download must then still finish with the success toast.
        VipRenewalActivityTest.leaveThePromptUnpaid(details);
        awaitMain(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aListsNameDescriptionAndCoverAreEdited() throws Exception {
        RingListDetailsActivity details = details(listWithSongs());
        details.findViewById(R.id.edit_view).performClick();
        ShadowLooper.idleMainLooper();
        EditRingListActivity edit = Robolectric.buildActivity(EditRingListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        edit.img_cover.performClick();
        // The cover click opens an image picker, checked only by its MIME type.
        assertEquals("image/*", shadowOf(edit).getNextStartedActivity().getType());
        // The picked picture, as onActivityResult leaves it for the upload.
        edit.coverFile = new File(app.getCacheDir(), "cover.png");
        Files.write(edit.coverFile.toPath(), new byte[]{1, 2, 3});
        edit.et_name.setText("下班路上");
        edit.et_desc.setText("慢一点");
        edit.findViewById(R.id.tv_save).performClick();
        // Saving finishes the edit screen; the details screen then shows the new name and
        // description.
        awaitMain(edit::isFinishing);

        assertEquals("下班路上", details.tv_name.getText().toString());
        assertEquals("慢一点", details.tv_desc.getText().toString());
        // The cover URL must start with the server address held in the quanmin.server system
        // property, which shows the cover was uploaded.
        assertTrue(details.ringListDetails.getPhotoUrl().startsWith(System.getProperty("quanmin.server")));
        assertEquals("下班路上", serverLists().getJSONObject(0).getString("ringtoneName"));
        RingListDetails stored = CommonUtils.getRingLists(app).get(0);
        assertEquals("下班路上", stored.getRingtoneName());
        // The stored list takes the new name and still holds its two songs.
        assertEquals(2, stored.getMusicBeanList().size());
    }

    @Test
    public void likedSongsShowUnderCollectionsAndSavedFilesUnderDownloads() {
        RingListDetailsActivity details = details(listWithSongs());
        // The first song of the list will be liked through its row's popup.
        MusicBean liked = details.adapter.data.get(0);
        // A row's "more" button opens the song's popup, whose like goes through the list's listener.
        child(details.rv_ring, 0).findViewById(R.id.img_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.likeButton).performClick();
        // Waits until the like has been stored as an audio collection.
        awaitMain(() -> !CommonUtils.getAudioCollections(app).isEmpty());
        MusicBean saved = details.adapter.data.get(1);
        // The second song is stored as the current music; the downloads screen is expected to list
        // it as a download.
        CommonUtils.saveCurrentMusic(app, saved);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument picks the screen: false opens collections, and true below opens
        // downloads.
        MyCollectActivity.launch(caller, 0, false);
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The pager is laid out, so its pages bind and the adapters fill.
        layout(collect.viewPager);
        assertEquals(liked.getId(), collect.adapter.getRingCollectAdapter().getBeans().get(0).getId());

        MyCollectActivity.launch(caller, 0, true);
        MyCollectActivity downloads = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        layout(downloads.viewPager);
        assertEquals(saved.getId(), downloads.adapter.ringHistoryAdapter.getBeans().get(0).getId());
    }

    @Test
    public void theTabTitlesCountWallpapersTooAlsoInAViewMadeAgain() {
        // A wallpaper with only an id is liked and downloaded, so the title counts are 0 ring
        // lists, 1 collected item and 1 downloaded item.
        MediaDetailsInfo wallpaper = ToastUtils.fromJson("{\"id\":\"p1\"}", MediaDetailsInfo.class);
        wallpaper.setLike(true);
        CommonUtils.saveCollect(app, wallpaper);
        CommonUtils.onDownload(Robolectric.buildActivity(Activity.class).setup().get(), wallpaper);
        MyFragment fragment = mine();
        assertEquals(List.of("铃单(0)", "收藏(1)", "下载(1)"), tabTitles(fragment));
        // Detached and attached again, as a return from the back stack makes the view again.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(List.of("铃单(0)", "收藏(1)", "下载(1)"), tabTitles(fragment));
    }

    /**
     * Each tab must have a custom view with a tv_title text view, or this throws.
     */
    private static List<String> tabTitles(MyFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.tabLayout.getTabCount(); i++) {
            titles.add(((TextView) fragment.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theMenuOpensItsScreens() {
        MyFragment fragment = mine();
        Activity activity = fragment.requireActivity();
        fragment.getView().findViewById(R.id.collectAllView).performClick();
        Intent collect = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), collect.getComponent().getClassName());
        // The default of true makes a missing extra fail, so the click must set isDownload to
        // false explicitly.
        assertFalse(collect.getBooleanExtra("isDownload", true));
        ShadowLooper.idleMainLooper();
        fragment.getView().findViewById(R.id.ll_download).performClick();
        // Here the default is false, so only an explicit true passes.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isDownload", false));
        ShadowLooper.idleMainLooper();
        // Each page opens under its own label: 0 the user agreement, 1 the privacy policy.
        String[] labels = {"用户协议", "隐私政策"};
        for (int type = 0; type < 2; type++) {
            ArrayList<View> rows = new ArrayList<>();
            fragment.getView().findViewsWithText(rows, labels[type], View.FIND_VIEWS_WITH_TEXT);
            rows.get(0).performClick();
            // The web screen receives the label's index as its type; -1 means the extra was not
            // set.
            assertEquals(type, shadowOf(activity).getNextStartedActivity().getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
            ShadowLooper.idleMainLooper();
        }
        fragment.getView().findViewById(R.id.versionView).performClick();
        ShadowLooper.idleMainLooper();
        // A version check against the backend ends with this toast.
        assertEquals("当前已为最新版本", ShadowToast.getTextOfLatestToast());
    }
}
