package com.solritec.quanmin.mine;

import static com.solritec.quanmin.mine.MineTestSupport.child;
import static com.solritec.quanmin.mine.MineTestSupport.host;
import static com.solritec.quanmin.mine.MineTestSupport.layout;
import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.EditRingListActivity;
import com.solritec.quanmin.activity.MineRingListActivity;
import com.solritec.quanmin.activity.MyCollectActivity;
import com.solritec.quanmin.activity.PlayMusicActivity;
import com.solritec.quanmin.activity.RingListDetailsActivity;
import com.solritec.quanmin.activity.WallpaperDetailsActivity;
import com.solritec.quanmin.adapter.MyDatasListAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.fragment.MyFragment;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ring.dialog.CreateRingDialog;
import app.ringtone.category.CommonUtils;

/**
 * The Mine tab (MyFragment in a plain activity, as MainActivity shows it) with the backend stand-in: the user,
 * the ring lists, a list's songs, editing a list, collections and downloads, and the menu.
 * Parked here until MyFragment (MainActivity, through MyMusicTabDispatcher) and RingListDetailsActivity
 * (RingtoneSelectDialog's SetRingMoreTipAdapter, through RingListItemListener) are in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public final FreshApp freshApp = new FreshApp();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MyApplication.setUserId(TestBackend.loginVisitor());
        app = RuntimeEnvironment.getApplication();
    }

    private static MyFragment mine() {
        MyFragment fragment = new MyFragment();
        host(fragment);
        return fragment;
    }

    /** The pager's page at position, bound. */
    private static MyDatasListAdapter.MyHolder page(MyFragment fragment, int position) {
        fragment.vpDatas.setCurrentItem(position, false);
        RecyclerView pages = (RecyclerView) fragment.vpDatas.getChildAt(0);
        layout(fragment.getView());
        return (MyDatasListAdapter.MyHolder) pages.findViewHolderForAdapterPosition(position);
    }

    private static ArrayList<MusicBean> songs() {
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.getMusic(0, 1, listener(answer));
        awaitMain(() -> answer.get() != null);
        return new ArrayList<>(((MusicListBean) answer.get()).getList());
    }

    private static JSONArray serverLists() {
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.getRingList(listener(answer));
        awaitMain(() -> answer.get() != null);
        return (JSONArray) answer.get();
    }

    /** A list made through the create dialog, then given two songs as the ring popup does. */
    private RingListDetails listWithSongs() {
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
        dialog.inputEdit.setText("通勤");
        dialog.createButton.performClick();
        awaitMain(done::get);
        List<RingListDetails> lists = CommonUtils.getRingLists(app);
        lists.get(0).setMusicBeanList(new ArrayList<>(songs().subList(0, 2)));
        CommonUtils.saveRingLists(app, lists);
        return lists.get(0);
    }

    private static RingListDetailsActivity details(RingListDetails list) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RingListDetailsActivity.launch(caller, list);
        return Robolectric.buildActivity(RingListDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aVisitorSeesTheLoginPrompt() {
        MyFragment fragment = mine();
        awaitMain(() -> "点击登录".contentEquals(fragment.tv_nickName.getText()));
        assertTrue(MyApplication.getUserInfo().isVisitor());
        assertEquals("享有会员特权", fragment.tv_id.getText().toString());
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
        awaitMain(() -> CommonUtils.getRingLists(app).size() == 1);
        ShadowLooper.idleMainLooper();

        ringLists = page(fragment, 0);
        assertEquals(1, ringLists.getGroupRecycler().getAdapter().getItemCount());
        assertEquals("午休", serverLists().optJSONObject(0).optString("ringtoneName"));
        child(ringLists.getGroupRecycler(), 0).performClick();
        Intent opened = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(RingListDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("午休", ((RingListDetails) opened.getSerializableExtra("data")).getRingtoneName());

        // The tab's own list of the server's ring lists has it after a resume.
        fragment.onResume();
        awaitMain(() -> fragment.mineRingListAdapter.data.size() == 1);
    }

    @Test
    public void aListsSongsPlay() {
        RingListDetails list = listWithSongs();
        RingListDetailsActivity activity = details(list);
        assertEquals("通勤", activity.tv_name.getText().toString());
        assertEquals("2首", activity.tv_count.getText().toString());

        activity.findViewById(R.id.play_view).performClick();
        ShadowLooper.idleMainLooper();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(list.getMusicBeanList().get(0).getId(), ((MusicBean) play.getSerializableExtra("musicBean")).getId());
        assertEquals(2, ((ArrayList<?>) play.getSerializableExtra("musicBeanList")).size());

        child(activity.rv_ring, 1).performClick();
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("MUSIC_CONTROL_PLAY_NEW", broadcast.getAction());
        assertEquals(list.getMusicBeanList().get(1).getId(), ((MusicBean) broadcast.getSerializableExtra("MUSIC_PARAMS_CURRENT_DATA")).getId());
        assertEquals(2, CommonUtils.getMusicPlayList(app).size());
    }

    @Test
    public void aListsNameDescriptionAndCoverAreEdited() throws Exception {
        RingListDetailsActivity details = details(listWithSongs());
        details.findViewById(R.id.edit_view).performClick();
        ShadowLooper.idleMainLooper();
        EditRingListActivity edit = Robolectric.buildActivity(EditRingListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        edit.img_cover.performClick();
        assertEquals("image/*", shadowOf(edit).getNextStartedActivity().getType());
        // The picked picture, as onActivityResult leaves it for the upload.
        edit.coverFile = new File(app.getCacheDir(), "cover.png");
        Files.write(edit.coverFile.toPath(), new byte[]{1, 2, 3});
        edit.et_name.setText("下班路上");
        edit.et_desc.setText("慢一点");
        edit.findViewById(R.id.tv_save).performClick();
        awaitMain(edit::isFinishing);

        assertEquals("下班路上", details.tv_name.getText().toString());
        assertEquals("慢一点", details.tv_desc.getText().toString());
        assertTrue(details.ringListDetails.getPhotoUrl().startsWith(System.getProperty("quanmin.server")));
        assertEquals("下班路上", serverLists().getJSONObject(0).getString("ringtoneName"));
        RingListDetails stored = CommonUtils.getRingLists(app).get(0);
        assertEquals("下班路上", stored.getRingtoneName());
        assertEquals(2, stored.getMusicBeanList().size());
    }

    @Test
    public void likedSongsShowUnderCollectionsAndSavedFilesUnderDownloads() {
        RingListDetailsActivity details = details(listWithSongs());
        MusicBean liked = details.adapter.data.get(0);
        details.adapter.actionListener.onPause(liked);
        awaitMain(() -> !CommonUtils.getAudioCollections(app).isEmpty());
        MusicBean saved = details.adapter.data.get(1);
        CommonUtils.saveCurrentMusic(app, saved);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCollectActivity.launch(caller, 0, false);
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        layout(collect.viewPager);
        assertEquals(liked.getId(), collect.adapter.getRingCollectAdapter().getBeans().get(0).getId());

        MyCollectActivity.launch(caller, 0, true);
        MyCollectActivity downloads = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        layout(downloads.viewPager);
        assertEquals(saved.getId(), downloads.adapter.ringHistoryAdapter.getBeans().get(0).getId());
    }

    @Test
    public void theMenuOpensItsScreens() {
        MyFragment fragment = mine();
        Activity activity = fragment.requireActivity();
        fragment.getView().findViewById(R.id.collectAllView).performClick();
        Intent collect = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), collect.getComponent().getClassName());
        assertFalse(collect.getBooleanExtra("isDownload", true));
        ShadowLooper.idleMainLooper();
        fragment.getView().findViewById(R.id.ll_download).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isDownload", false));
        ShadowLooper.idleMainLooper();
        fragment.getView().findViewById(R.id.versionView).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("当前已为最新版本", ShadowToast.getTextOfLatestToast());
    }
}
