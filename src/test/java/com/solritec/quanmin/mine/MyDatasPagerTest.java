/*
 * Tests MyDatasListAdapter outside MainActivity: a plain FragmentActivity shows a ViewPager2 with
 * a new adapter, the plain Application class is used as the app, and a TestBackend with a visitor
 * login is started before each test. page() jumps to a position and lays out the pager so that
 * page's holder is bound, and call() runs one ServerApi request and waits for its answer. The
 * tests check that a list with an empty name is refused, which adapters the collect and download
 * pages show for songs and for wallpapers, and that a chosen wallpaper tab is kept when the rows
 * are bound again.
 */
package com.solritec.quanmin.mine;

import static com.solritec.quanmin.mine.MineTestSupport.child;
import static com.solritec.quanmin.mine.MineTestSupport.layout;
import static com.solritec.quanmin.mine.MineTestSupport.upload;
import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.WallpaperDetailsActivity;
import com.solritec.quanmin.adapter.MyDatasListAdapter;
import com.solritec.quanmin.bean.ImageListBean;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ringtone.category.CommonUtils;

/**
 * The Mine tab's pager (MyDatasListAdapter): the ring-list page refusing an empty name (a created list: MineTabTest),
 * and the collect and download pages with their song / wallpaper tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyDatasPagerTest {
    private FragmentActivity activity;
    private ViewPager2 pager;
    private MyDatasListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // The visitor id that is returned is not stored as the current user here.
        TestBackend.loginVisitor();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        pager = new ViewPager2(activity);
        activity.setContentView(pager);
        // The adapter takes the activity as its context; pages 0, 1 and 2 are the ring lists, the
        // collections and the downloads.
        adapter = new MyDatasListAdapter(activity);
        pager.setAdapter(adapter);
    }

    private MyDatasListAdapter.MyHolder page(int position) {
        pager.setCurrentItem(position, false);
        layout(pager);
        // The holder is only non-null after the layout above has bound the page.
        return (MyDatasListAdapter.MyHolder) ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
    }

    /**
     * The request must put its answer into the given reference through a listener; the call blocks
     * until the answer is non-null.
     */
    private static Object call(java.util.function.Consumer<AtomicReference<Object>> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(answer);
        awaitMain(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aListWithAnEmptyNameIsRefused() {
        // Create is clicked with the name field left empty.
        page(0).getAddGroupText().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_create).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入铃单名称", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, and nothing reaches the backend or local
        // storage.
        assertTrue(dialog.isShowing());
        assertEquals(0, serverLists().length());
        assertTrue(CommonUtils.getRingLists(activity).isEmpty());
    }

    private static JSONArray serverLists() {
        return (JSONArray) call(a -> ServerApi.getRingList(listener(a)));
    }

    @Test
    public void likedAndSavedSongsAndWallpapersShowUnderCollectionsAndDownloads() throws Exception {
        List<MusicBean> songs = ((MusicListBean) call(a -> ServerApi.getMusic(0, 1, listener(a)))).getList();
        MusicBean liked = songs.get(0);
        // The like is sent to the backend and also saved locally.
        call(a -> ServerApi.addOperation(liked, true, 2, listener(a)));
        liked.setLike(true);
        CommonUtils.saveCollect(activity, liked);
        CommonUtils.saveCurrentMusic(activity, songs.get(1));
        // Uploads an image named wall.png; the first photo of the uploaded images is that file.
        upload(1, "wall.png");
        MediaDetailsInfo wallpaper = ((ImageListBean) call(a -> ServerApi.getUploadResources(1, 0, listener(a)))).getPhotoList().get(0);
        wallpaper.setLike(true);
        CommonUtils.saveCollect(activity, wallpaper);
        CommonUtils.onDownload(activity, wallpaper);

        MyDatasListAdapter.MyHolder collect = page(1);
        assertEquals(liked.getId(), adapter.getRingCollectAdapter().getBeans().get(0).getId());
        // The song tab is selected by default on the collections page.
        assertTrue(collect.getRingTabText().isSelected());
        collect.getWallpaperTabText().performClick();
        assertTrue(collect.getWallpaperTabText().isSelected());
        // Choosing the wallpaper tab swaps the adapter on the same recycler.
        assertSame(adapter.getWallpaperCollectAdapter(), collect.getCollectRecycler().getAdapter());
        child(collect.getCollectRecycler(), 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // A page extra of -1 is expected for wallpapers opened from collections.
        assertEquals(-1, opened.getIntExtra("page", 0));
        assertEquals("wall.png", ((MediaDetailsInfo) ((List<?>) opened.getSerializableExtra("list")).get(0)).getTitle());

        MyDatasListAdapter.MyHolder download = page(2);
        // The song stored as the current music is shown first under downloads.
        assertEquals(songs.get(1).getId(), adapter.ringHistoryAdapter.getBeans().get(0).getId());
        download.getWallpaperDownloadText().performClick();
        assertSame(adapter.wallpaperHistoryAdapter, download.getCollectDownloadRecycler().getAdapter());
        // The downloaded wallpaper is the single wallpaper download.
        assertEquals(1, adapter.wallpaperHistoryAdapter.getItemCount());
        download.getRingDownloadText().performClick();
        // Choosing the song tab puts the song history adapter back on the recycler.
        assertSame(adapter.ringHistoryAdapter, download.getCollectDownloadRecycler().getAdapter());
    }

    @Test
    public void aRowBoundAgainKeepsTheWallpaperTabChosen() {
        page(1).getWallpaperTabText().performClick();
        page(2).getWallpaperDownloadText().performClick();
        // Binds positions 1 and 2 again with a payload, which goes through the adapter's partial
        // bind path, and that path must keep the chosen tab and its adapter.
        adapter.notifyItemRangeChanged(1, 2, 100);
        MyDatasListAdapter.MyHolder collect = page(1);
        assertSame(adapter.getWallpaperCollectAdapter(), collect.getCollectRecycler().getAdapter());
        assertTrue(collect.getWallpaperTabText().isSelected());
        MyDatasListAdapter.MyHolder download = page(2);
        assertSame(adapter.wallpaperHistoryAdapter, download.getCollectDownloadRecycler().getAdapter());
        assertTrue(download.getWallpaperDownloadText().isSelected());
    }
}
