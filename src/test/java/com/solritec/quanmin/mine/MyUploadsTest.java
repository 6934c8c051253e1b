/*
 * Drives the my-uploads grid (MyUploadResourcesFragment) under Robolectric against TestBackend's
 * local HTTP server, with a new visitor logged in before each test. Each test first puts files up
 * through MineTestSupport.upload. It then hosts the grid, either directly through uploads(type) or
 * as the second tab of MyCollectActivity. Because server answers reach the fragment only through
 * the main looper, every check waits in awaitMain until that looper has delivered them. The tests
 * cover paging without duplicates, a re-created view, pull-to-refresh, the intent that opens
 * WallpaperDetailsActivity, and a like made in that pager.
 */
package com.solritec.quanmin.mine;

import static com.solritec.quanmin.mine.MineTestSupport.child;
import static com.solritec.quanmin.mine.MineTestSupport.host;
import static com.solritec.quanmin.mine.MineTestSupport.layout;
import static com.solritec.quanmin.mine.MineTestSupport.upload;
import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.MyCollectActivity;
import com.solritec.quanmin.activity.WallpaperDetailsActivity;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.fragment.MyUploadResourcesFragment;
import com.solritec.quanmin.net.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ringtone.category.CommonUtils;

/** My uploads: an upload reaches the stand-in and shows in the grid, which pages on and opens the wallpaper pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyUploadsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // The server keeps uploads per user, so a fresh visitor gives each test an empty uploads
        // list even though one server process serves every test.
        TestBackend.loginVisitor();
    }

    /**
     * The "type" argument picks which of the user's uploads the grid asks for; the tests pair 0
     * with .mp4 uploads and 1 with .png uploads.
     */
    private static MyUploadResourcesFragment uploads(int type) {
        MyUploadResourcesFragment fragment = new MyUploadResourcesFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        host(fragment);
        return fragment;
    }

    @Test
    public void anUploadShowsUnderMyUploadsAndItsTapOpensTheWallpaperPager() throws Exception {
        // The upload is made before any screen exists, so the grid's first request already finds
        // it.
        upload(0, "clip.mp4");
        // A bare Activity exists only to call launch; Robolectric records the started intent
        // instead of opening the screen, and that intent is then used to build MyCollectActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCollectActivity.launch(caller, 0, false);
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("我的收藏", ((TextView) collect.findViewById(R.id.tv_title)).getText().toString());
        // Tab index 1 holds the uploads fragment here; the wait below ends only after that
        // fragment's list has been filled from the server.
        collect.tabLayout.getTabAt(1).select();
        MyUploadResourcesFragment fragment = collect.uploadsFragment;
        awaitMain(() -> fragment.mediaList.size() == 1);
        assertEquals("clip.mp4", fragment.mediaList.get(0).getTitle());

        // child(...,0) is the first grid cell, the one showing clip.mp4.
        child(fragment.recyclerView, 0).performClick();
        Intent started = shadowOf(collect).getNextStartedActivity();
        assertEquals(WallpaperDetailsActivity.class.getName(), started.getComponent().getClassName());
        // Position 0 is the tapped cell, and type 0 matches the video grid the cell came from.
        assertEquals(0, started.getIntExtra("position", -1));
        assertEquals(0, started.getIntExtra("type", -1));

        // Building the pager from the same intent checks that the grid's list reached it: exactly
        // one item, clip.mp4.
        WallpaperDetailsActivity pager = Robolectric.buildActivity(WallpaperDetailsActivity.class, started).setup().get();
        assertEquals(1, pager.pagerAdapter.getItemCount());
        assertEquals("clip.mp4", pager.pagerAdapter.dataList.get(0).getTitle());
    }

    @Test
    public void moreUploadsThanAPageComeOnceEach() throws Exception {
        for (int i = 0; i < 5; i++) {
            upload(1, "picture" + i + ".png");
        }
        MyUploadResourcesFragment fragment = uploads(1);
        awaitMain(() -> {
            // The grid is laid out again on every poll so that rows added by each answer get
            // bound; the loop ends only once the fragment has marked the last page.
            layout(fragment.recyclerView);
            return fragment.lastPage;
        });
        List<String> ids = new ArrayList<>();
        for (MediaDetailsInfo item : fragment.mediaList) {
            ids.add(item.getId());
        }
        assertEquals(5, ids.size());
        // A page appended twice would show up here as fewer distinct ids than items.
        assertEquals(5, new HashSet<>(ids).size());
        // fragment.page counts from 0 and the server adds one to it, so a final value of 1 means
        // the last answer was for the server's page 2.
        assertEquals(1, fragment.page);

        // A view made again (detached and attached, as a return from the back stack) pages from the first.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        awaitMain(() -> {
            layout(fragment.recyclerView);
            return !fragment.adapter.canLoadMore;
        });
        // Still 5 after the re-created view has loaded all it can, so its loading started over
        // rather than appending to the old list.
        assertEquals(5, fragment.mediaList.size());
    }

    @Test
    public void aPullToRefreshShowsTheUploadsOnce() throws Exception {
        upload(0, "first.mp4");
        upload(0, "second.mp4");
        MyUploadResourcesFragment fragment = uploads(0);
        // The clock runs on while waiting, so the grid lays out frame by frame as on a device.
        awaitMain(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return fragment.recyclerView.getChildCount() == 2;
        });
        // The listener is read from SwipeRefreshLayout's private mListener field, because the
        // class has no public getter; calling onRefresh directly takes the place of a touch pull.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        // The indicator is turned on first, as a real pull would do, so the wait below ends when
        // the fragment turns it off after the reload.
        fragment.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(fragment.refreshLayout)).onRefresh();
        awaitMain(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return !fragment.refreshLayout.isRefreshing();
        });
        // The extra 100 ms lets any late second answer arrive before the counts are checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(2, fragment.mediaList.size());
        assertEquals(2, fragment.recyclerView.getChildCount());
    }

    @Test
    public void aLikeInTheWallpaperPagerIsStoredAndShowsUnderCollections() throws Exception {
        upload(1, "liked.png");
        MyUploadResourcesFragment fragment = uploads(1);
        awaitMain(() -> fragment.mediaList.size() == 1);
        child(fragment.recyclerView, 0).performClick();
        // The click started its activity from the fragment's host, so the intent is read back from
        // that activity.
        FragmentActivity host = (FragmentActivity) fragment.requireActivity();
        WallpaperDetailsActivity pager = Robolectric.buildActivity(WallpaperDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The pager's first child is a ViewGroup whose first child is the view of the page shown.
        View page = child((android.view.ViewGroup) pager.viewPager.getChildAt(0), 0);

        page.findViewById(R.id.btn_like).performClick();
        // The like is first checked in the collections CommonUtils keeps on the device, then on
        // the button's selected state.
        awaitMain(() -> !CommonUtils.getMediaCollections(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals("liked.png", CommonUtils.getMediaCollections(RuntimeEnvironment.getApplication()).get(0).getTitle());
        assertTrue(page.findViewById(R.id.btn_like).isSelected());

        // The stand-in keeps the like: the grid, opened again, shows the upload liked.
        MyUploadResourcesFragment again = uploads(1);
        awaitMain(() -> again.mediaList.size() == 1);
        assertTrue(again.mediaList.get(0).isLike());
    }
}
