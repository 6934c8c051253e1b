/*
 * Drives the search screen against the test backend: submitting queries, result rows that play or
 * like a song or hand an operation to the host, the permission prompts shown before an operation,
 * the saved search history, hot words and the discover list. Each test starts the backend and logs
 * in a visitor. Answers arrive asynchronously, so tests poll with awaitMain until the screen's
 * data reaches the expected state. RecordingSearchActivity replaces the song-operation handler
 * with a list, so operations can be checked without running them.
 */
package com.solritec.quanmin.activity;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.dialog.PermissionCheckDialog;
import com.solritec.quanmin.dialog.PermissionRequestDialog;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.fragment.listeners.SearchMusicLikeListener;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * The search page with the backend stand-in: "小满" sings 海边的风 (s2) and 心动节拍 (s7); the discover list is the
 * four most listened songs (s1 to s4); no song matches a hot word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {
    @Rule
    public final FreshApp fresh = new FreshApp();

    /** The search page with its song operations recorded instead of run. */
    public static class RecordingSearchActivity extends SearchActivity {
        /**
         * Operations in click order; the row-actions test matches entry i against the i-th
         * expected type.
         */
        final List<SetOperationBean> operations = new ArrayList<>();

        @Override
        public void handleSetOperation(SetOperationBean bean) {
            // Not calling super means no download, ringtone or share work starts.
            operations.add(bean);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.loginVisitor();
    }

    /** Lets answers to searches that no test waits for arrive before the next test. */
    @After
    public void tearDown() {
        // The deadline is measured in real time; awaitMain keeps polling until 300 ms have passed.
        long end = System.currentTimeMillis() + 300;
        awaitMain(() -> System.currentTimeMillis() > end);
    }

    private static <T extends SearchActivity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before a test touches them.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void submit(SearchActivity activity, String text) {
        activity.editText.setText(text);
        // Sends the keyboard's send action to the edit text, the same path a user's send key
        // takes; every query in these tests is submitted this way.
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static List<String> titles(List<MusicBean> songs) {
        List<String> titles = new ArrayList<>();
        for (MusicBean song : songs) {
            titles.add(song.getMuTitle());
        }
        return titles;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Idling first lets the RecyclerView lay out pending data; without it the view holder for
        // the position may not exist yet and findViewHolderForAdapterPosition would return null.
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the whole row, used for row-level taps.
        return id == 0 ? row : row.findViewById(id);
    }

    private static View resultRow(SearchActivity activity, int position, int id) {
        // The music fragment's root view is the result RecyclerView itself.
        return row((RecyclerView) activity.musicFragment.getView(), position, id);
    }

    private static String storedHistory(Activity activity) {
        // Reads the same preference file and key the screen writes; the history is one
        // comma-joined string, newest first, and null means nothing is stored.
        return activity.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Activity.MODE_PRIVATE).getString("SearchHistory", null);
    }

    private static MusicBean played(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Confirms the started screen is the player before reading the song extra.
        assertEquals(PlayMusicActivity.class.getName(), intent.getComponent().getClassName());
        return (MusicBean) intent.getSerializableExtra("musicBean");
    }

    @Test
    public void aKeywordListsTheMatchingSongsWhichPlayAndLike() {
        SearchActivity activity = open(SearchActivity.class);
        submit(activity, "小满");
        // "小满" matches two songs, s2 then s7, so the wait ends once both have arrived.
        awaitMain(() -> activity.musicAdapter.data.size() == 2);
        assertEquals(Arrays.asList("海边的风", "心动节拍"), titles(activity.musicAdapter.data));
        assertEquals(View.GONE, activity.ll_search.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_result.getVisibility());
        // The first tab's indicator line is visible, meaning the song tab is the one selected
        // after a search.
        View tab = ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).getCustomView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.line).getVisibility());

        // Row 1 is 心动节拍 (s7); the intent must carry the tapped song and the whole result list in
        // the same order.
        resultRow(activity, 1, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("s7", ((MusicBean) intent.getSerializableExtra("musicBean")).getId());
        assertEquals(titles(activity.musicAdapter.data), titles((List<MusicBean>) intent.getSerializableExtra("musicBeanList")));

        MusicBean song = activity.musicAdapter.data.get(0);
        resultRow(activity, 0, R.id.ll_like).performClick();
        awaitMain(song::isLike);
        assertEquals(song.getId(), CommonUtils.getAudioCollections(activity).get(0).getId());
        assertEquals("已收藏", ((TextView) resultRow(activity, 0, R.id.ll_like)).getText().toString());
        // A fresh search for the liked title shows the like reached the backend, not only the
        // local bean.
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.searchMusic("海边的风", 1, TestBackend.listener(answer));
        awaitMain(() -> answer.get() != null);
        assertTrue(((MusicListBean) answer.get()).getList().get(0).isLike());
    }

    @Test
    public void aLikeAnsweredAfterANewSearchLikesTheSongItWasSentFor() {
        SearchActivity activity = open(SearchActivity.class);
        submit(activity, "小满");
        awaitMain(() -> activity.musicAdapter.data.size() == 2);
        MusicBean song = activity.musicAdapter.data.get(1);
        // The listener is made for position 1 while the "小满" results are shown; the next search
        // leaves one song, so position 1 no longer exists when the answer comes.
        SearchMusicLikeListener like = new SearchMusicLikeListener(activity.musicFragment, 1);
        submit(activity, "长安");
        awaitMain(() -> activity.musicAdapter.data.size() == 1);
        // Delivering success late must still mark s7, the song the like was sent for, and leave
        // the new result untouched.
        like.onSuccess(null);
        assertTrue(song.isLike());
        assertFalse(activity.musicAdapter.data.get(0).isLike());
        assertEquals("s7", CommonUtils.getAudioCollections(activity).get(0).getId());
    }

    @Test
    public void rowActionsHandTheSongToTheHostsOperations() {
        RecordingSearchActivity activity = open(RecordingSearchActivity.class);
        submit(activity, "小满");
        awaitMain(() -> activity.musicAdapter.data.size() == 2);
        MusicBean song = activity.musicAdapter.data.get(1);
        resultRow(activity, 1, R.id.ll_download).performClick();
        resultRow(activity, 1, R.id.ll_set_ring).performClick();
        resultRow(activity, 1, R.id.ll_share).performClick();
        // Expected operation types for download, set ringtone and share, in click order; each
        // carries the tapped song's id and URL and media type 2.
        int[] types = {5, 7, 9};
        assertEquals(types.length, activity.operations.size());
        for (int i = 0; i < types.length; i++) {
            SetOperationBean operation = activity.operations.get(i);
            assertEquals(song.getId(), operation.resourceId);
            assertEquals(song.getAudioUrl(), operation.path);
            assertEquals(types[i], operation.operationType);
            assertEquals(2, operation.mediaType);
        }
    }

    @Test
    public void anOperationFirstAsksForTheMissingPermissionsOneByOne() {
        SearchActivity activity = open(SearchActivity.class);
        // All-files access (API 30+) is checked on the shared storage's first folder; it and write-settings access
        // are not granted.
        ShadowEnvironment.addExternalDir("external");
        // Both app-ops are set to errored, so the screen sees neither all-files access nor
        // write-settings access.
        for (String op : new String[]{AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_WRITE_SETTINGS}) {
            shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(op, Process.myUid(), activity.getPackageName(),
                    AppOpsManager.MODE_ERRORED);
        }
        submit(activity, "小满");
        awaitMain(() -> activity.musicAdapter.data.size() == 2);
        resultRow(activity, 0, R.id.ll_download).performClick();
        ShadowLooper.idleMainLooper();
        PermissionRequestDialog request = (PermissionRequestDialog) activity.getSupportFragmentManager().findFragmentByTag("PermissionRequestDialog");
        // The download's request omits write-settings access; only the ringtone operation below
        // asks for it.
        assertFalse(request.getPermissionList().contains(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        // Dismissing without confirming drops this chain, so the next tap builds a fresh request.
        request.dismiss();
        ShadowLooper.idleMainLooper();

        resultRow(activity, 0, R.id.ll_set_ring).performClick();
        ShadowLooper.idleMainLooper();
        request = (PermissionRequestDialog) activity.getSupportFragmentManager().findFragmentByTag("PermissionRequestDialog");
        // The full list, in the order the permissions are then asked for one at a time: all-files
        // access, the two storage runtime permissions, then write settings.
        assertEquals(Arrays.asList(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Settings.ACTION_MANAGE_WRITE_SETTINGS), request.getPermissionList());

        // Confirming opens the all-files settings page for a result.
        request.requireView().findViewById(R.id.tv_sure).performClick();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Coming back from that page moves the chain on to the runtime storage request, code 200.
        shadowOf(activity).receiveResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), Activity.RESULT_OK, null);
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting storage leaves only write settings, which is asked for through a
        // PermissionCheckDialog tagged "dialog" whose confirm opens the system page for this
        // package.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        PermissionCheckDialog check = (PermissionCheckDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        check.requireView().findViewById(R.id.tv_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void afterTheVipScreenANonMembersDownloadGoesOn() {
        // A memberStatus of "0" makes the user a non-member, so a download first passes through
        // the VIP screen.
        MyApplication.userInfo = ToastUtils.fromJson("{\"memberStatus\":\"0\"}", UserInfo.class);
        SearchActivity activity = open(SearchActivity.class);
        // Storage is granted and an external folder exists, so no permission prompt interrupts;
        // the VIP prompt is the only stop before the download.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("external");
        submit(activity, "小满");
        awaitMain(() -> activity.musicAdapter.data.size() == 2);
        resultRow(activity, 0, R.id.ll_download).performClick();
        VipRenewalActivityTest.leaveThePromptUnpaid(activity);
        // Even with the prompt left unpaid, the download runs and ends with the success toast.
        awaitMain(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDeniedStoragePromptEndsThePermissionChain() {
        SearchActivity activity = open(SearchActivity.class);
        // Pushing write-settings access onto the pending stack puts the chain mid-way; a denied
        // answer to request 200 must end it with a toast and no further dialog.
        activity.pendingPermissions.push(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("获取权限失败，请允许存储权限后再试", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void theHistoryKeepsFourQueriesNewestFirstAndARepeatStays() {
        SearchActivity activity = open(SearchActivity.class);
        // The history is capped at four and a repeat keeps its old place: 晨光, then 长安 gives [长安,
        // 晨光]; the second 晨光 changes nothing; after 闯关, 片尾 and 海港 the oldest entry, 晨光, is
        // dropped, leaving 海港, 片尾, 闯关, 长安.
        for (String query : new String[]{"晨光", "长安", "晨光", "闯关", "片尾", "海港"}) {
            submit(activity, query);
        }
        assertEquals(Arrays.asList("海港", "片尾", "闯关", "长安"), activity.historyList);
        assertEquals("海港,片尾,闯关,长安", storedHistory(activity));
        assertEquals(4, ((ListView) activity.findViewById(R.id.lv_history)).getAdapter().getCount());

        // A new screen reads the saved preference, so the same history shows and its section is
        // visible.
        SearchActivity reopened = open(SearchActivity.class);
        assertEquals(activity.historyList, reopened.historyList);
        assertEquals(View.VISIBLE, reopened.ll_history.getVisibility());
    }

    @Test
    public void aHistoryOrHotWordTapSearchesAgain() {
        SearchActivity activity = open(SearchActivity.class);
        submit(activity, "小满");
        awaitMain(() -> activity.musicAdapter.data.size() == 2);
        // "海" matches 海边的风 and 海港夜色.
        submit(activity, "海");
        awaitMain(() -> titles(activity.musicAdapter.data).equals(Arrays.asList("海边的风", "海港夜色")));
        // Back from the results returns to the search panel instead of finishing.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.ll_search.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_history.getVisibility());

        ListView history = activity.findViewById(R.id.lv_history);
        // "海" is newest at index 0, so item 1 is "小满"; tapping it fills the box and searches
        // again.
        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
        assertEquals("小满", activity.editText.getText().toString());
        awaitMain(() -> titles(activity.musicAdapter.data).equals(Arrays.asList("海边的风", "心动节拍")));
        assertEquals(View.VISIBLE, activity.ll_result.getVisibility());

        activity.onBackPressed();
        // Hot words load asynchronously, so the grid is read only once they have arrived.
        awaitMain(() -> activity.hotWords != null);
        GridView hotWords = activity.findViewById(R.id.gv_hot_words);
        assertEquals("#古风", ((TextView) hotWords.getAdapter().getView(0, null, hotWords)).getText().toString());
        // Item 2 is "抖音"; no song matches a hot word, so the result list ends up empty.
        hotWords.performItemClick(hotWords.getAdapter().getView(2, null, hotWords), 2, 2);
        assertEquals("抖音", activity.editText.getText().toString());
        awaitMain(() -> activity.musicAdapter.data.isEmpty());
    }

    @Test
    public void clearingTheHistoryEmptiesItOnlyAfterTheConfirm() {
        SearchActivity activity = open(SearchActivity.class);
        submit(activity, "晨光");
        submit(activity, "长安");
        activity.onBackPressed();
        // Clearing asks first through a TipStyleDialog; dismissing it keeps the stored history.
        activity.findViewById(R.id.tv_clear).performClick();
        ShadowLooper.idleMainLooper();
        View tip = activity.getSupportFragmentManager().findFragmentByTag("TipStyleDialog").requireView();
        tip.findViewById(R.id.btn_dismiss).performClick();
        assertEquals("长安,晨光", storedHistory(activity));

        activity.findViewById(R.id.tv_clear).performClick();
        ShadowLooper.idleMainLooper();
        tip = activity.getSupportFragmentManager().findFragmentByTag("TipStyleDialog").requireView();
        // Confirming removes the preference entry, empties the list and hides the history section.
        tip.findViewById(R.id.btn_confirm).performClick();
        assertNull(storedHistory(activity));
        assertTrue(activity.historyList.isEmpty());
        assertEquals(View.GONE, activity.ll_history.getVisibility());

        // The next query starts a new history.
        submit(activity, "闯关");
        assertEquals("闯关", storedHistory(activity));
    }

    @Test
    public void anEmptyQueryOnlyShowsAHint() {
        SearchActivity activity = open(SearchActivity.class);
        // A query of only spaces counts as empty: a hint toast shows, nothing is saved, and the
        // results stay hidden.
        submit(activity, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.historyList.isEmpty());
        assertNull(storedHistory(activity));
        assertEquals(View.GONE, activity.ll_result.getVisibility());
    }

    @Test
    public void theDiscoverListShowsTheMostListenedSongsWhichPlay() {
        SearchActivity activity = open(SearchActivity.class);
        // The discover list loads when the screen opens, without any query.
        awaitMain(() -> activity.discoverAdapter.data.size() == 4);
        assertEquals(Arrays.asList("晨光", "海边的风", "快接电话", "长安月"), titles(activity.discoverAdapter.data));
        // Row 1 of the discover list is 海边的风, s2.
        row(activity.findViewById(R.id.rv_discover), 1, 0).performClick();
        assertEquals("s2", played(activity).getId());
    }
}
