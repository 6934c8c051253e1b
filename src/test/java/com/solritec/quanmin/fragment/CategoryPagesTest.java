/*
 * Tests the category screens against the test backend, which setUp starts with a visitor logged
 * in; tearDown releases the static current video player. grid hosts a CategoryChildFragment with
 * type and categoryId arguments, and refresh calls a SwipeRefreshLayout's listener by reflection.
 * shownGrid finds a category's grid inside a CategoryFragment, while ids and span read item ids
 * and grid layout params. Taps on grid items start MediaDetailsActivity, which the tests build
 * from the started intent; they reach its MediaFragment pager and its MediaChildAdFragment pages
 * through fragmentMap. RecordingDetailsActivity overrides handleSetOperation so that the pages'
 * download, wallpaper and other operations are collected rather than run.
 */
package com.solritec.quanmin.fragment;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.MediaDetailsActivity;
import com.solritec.quanmin.activity.SearchActivity;
import com.solritec.quanmin.activity.VipRenewalActivityTest;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.bean.ImageListBean;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.dialog.PermissionRequestDialog;
import com.solritec.quanmin.call.fragment.PermissionFragment;
import com.solritec.quanmin.call.middle.ModuleActivity;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;
import cn.jzvd.Jzvd;

/**
 * The Category tab (CategoryMiddleFragment), a category's grid (CategoryChildFragment) and the full-screen pager
 * it opens (MediaDetailsActivity), with the backend stand-in's items: category 1 has six videos, four to a page;
 * category 4 has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryPagesTest {
    @Rule
    public final FreshApp fresh = new FreshApp();

    /** The pager's host with its operations recorded instead of run (they are the operations issue's). */
    public static class RecordingDetailsActivity extends MediaDetailsActivity {
        /**
         * Collects the operations in the order the pages hand them over; tests read their types
         * and ids by index.
         */
        final List<SetOperationBean> operations = new ArrayList<>();

        @Override
        public void handleSetOperation(SetOperationBean bean) {
            operations.add(bean);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Each test runs as a freshly logged-in visitor.
        TestBackend.loginVisitor();
    }

    @After
    public void tearDown() {
        // Jzvd.CURRENT_JZVD is static, and releasing it keeps one test's player from being current
        // in the next.
        Jzvd.releaseAllVideos();
    }

    public static CategoryChildFragment grid(int type, int categoryId) {
        // Each grid gets its own FragmentActivity, so a test can build several without their
        // fragment managers sharing state.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryChildFragment fragment = new CategoryChildFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("categoryId", categoryId);
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its view is created before grid returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** What a pull on the layout does: its refresh listener runs. */
    private static void refresh(SwipeRefreshLayout layout) {
        try {
            // mListener is a private field of SwipeRefreshLayout. Reading it lets the test run the
            // refresh listener directly, with no touch gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test, with the reflection error as its
            // cause.
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps the list order, so indexOf on the result matches positions in the list it came from.
     */
    private static List<String> ids(List<MediaDetailsInfo> items) {
        List<String> ids = new ArrayList<>();
        for (MediaDetailsInfo item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void gridShowsTheCategoryPagesOnScrollAndRefreshesFromPageOne() {
        CategoryChildFragment fragment = grid(0, 1);
        // The first page brings four items. Scrolling to position 3 reaches the end, which asks
        // for page 2 and brings the total to six.
        awaitMain(() -> fragment.mediaList.size() >= 4);
        fragment.recyclerView.scrollToPosition(3);
        awaitMain(() -> fragment.mediaList.size() == 6);
        // A set compares the ids regardless of the order the pages were added in.
        assertEquals(new HashSet<>(Arrays.asList("v1", "v2", "v4", "v5", "v6", "v7")), new HashSet<>(ids(fragment.mediaList)));
        // pageIndex 2 means the second page was the last one loaded.
        assertEquals(2, fragment.pageIndex);

        // Two to a row, the first page leaves room on the screen, so the second follows it again.
        refresh(fragment.swipeRefreshLayout);
        awaitMain(() -> fragment.mediaList.size() == 6);
        // The refresh reloads page 1, and the room left on screen pulls page 2 again, so pageIndex
        // is back at 2.
        ShadowLooper.idleMainLooper();
        // Six distinct ids with six adapter items show that the refresh replaced the list rather
        // than appending to it.
        assertEquals(6, new HashSet<>(ids(fragment.mediaList)).size());
        assertEquals(2, fragment.pageIndex);
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aGridWhoseViewIsMadeAgainShowsItsCategoryFromTheFirstPage() {
        CategoryChildFragment fragment = grid(0, 1);
        awaitMain(() -> fragment.mediaList.size() == 6);
        // Detached and attached again, as a return from the back stack makes the view again.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Attaching again recreates the view, which must load the category again from page 1.
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Waits until the adapter stops offering more pages, which shows that the reload reached
        // the last page.
        awaitMain(() -> !fragment.adapter.canLoadMore);
        assertEquals(6, new HashSet<>(ids(fragment.mediaList)).size());
    }

    @Test
    public void categoryTabShowsTheCategoriesATileOpensItsGridAndSearchOpens() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryMiddleFragment tab = new CategoryMiddleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Lets the tab's pager create its first pages before they are read.
        ShadowLooper.idleMainLooper();
        assertTrue(tab.firstTitle.isSelected());
        // fragmentCache index 0 is the first title's CategoryFragment, and its dynamic pager holds
        // 8 category pages.
        CategoryFragment categories = (CategoryFragment) tab.pagerAdapter.fragmentCache.get(0);
        assertEquals(8, categories.viewPagerOfDynamic.getAdapter().getCount());
        // The first category (id 4) has no items: an empty grid.
        CategoryChildFragment first = shownGrid(categories, 4);
        // An empty category ends with canLoadMore false and zero adapter items.
        awaitMain(() -> !first.adapter.canLoadMore);
        assertEquals(0, first.recyclerView.getAdapter().getItemCount());

        // The fourth tile is 简约, category 1.
        RecyclerView pages = (RecyclerView) categories.vp_category.getChildAt(0);
        RecyclerView tiles = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_datas);
        tiles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_bg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, categories.viewPagerOfDynamic.getCurrentItem());
        CategoryChildFragment grid = shownGrid(categories, 1);
        awaitMain(() -> grid.mediaList.size() >= 4);

        tab.searchButton.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The category tab sends fromType 0 to the search screen; -1 would mean the extra is
        // absent.
        assertEquals(0, search.getIntExtra("fromType", -1));
    }

    @Test
    public void theWallpaperTitleShowsImageCategoriesWhoseImageSetsTheWallpaperAndIsSaved() {
        // A user with memberStatus "0" is set, for whom the page's actions go through the VIP
        // prompt that leaveThePromptUnpaid answers.
        MyApplication.userInfo = ToastUtils.fromJson("{\"memberStatus\":\"0\"}", UserInfo.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryMiddleFragment tab = new CategoryMiddleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.secondTitle.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tab.viewPager.getCurrentItem());
        CategoryFragment wallpapers = (CategoryFragment) tab.pagerAdapter.fragmentCache.get(1);
        // The wallpaper title's CategoryFragment holds 9 category pages.
        assertEquals(9, wallpapers.viewPagerOfDynamic.getAdapter().getCount());
        // The first page is 头像, category 1, with one image.
        CategoryChildFragment grid = shownGrid(wallpapers, 1);
        awaitMain(() -> grid.mediaList.size() == 1);
        ShadowLooper.idleMainLooper();
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Storage permissions and an external dir are in place before the pager opens, so saving
        // the image can go ahead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("external");
        MediaDetailsActivity details = Robolectric.buildActivity(MediaDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // fragmentMap entry 0 is the page for the tapped item, whose id is p1.
        MediaChildAdFragment page = ((MediaFragment) details.getSupportFragmentManager().getFragments().get(0)).adapter.fragmentMap.get(0);
        assertEquals("p1", page.mediaInfo.getId());
        // Waits for the image to load into iv_icon before it is set as the wallpaper.
        awaitMain(() -> ((ImageView) page.findView(R.id.iv_icon)).getDrawable() != null);

        page.findView(R.id.rl_setWallpaper).performClick();
        // The action first brings up the VIP prompt; after the unpaid return it still completes,
        // so the wallpaper is set.
        VipRenewalActivityTest.leaveThePromptUnpaid(details);
        awaitMain(() -> "设置壁纸成功！".equals(ShadowToast.getTextOfLatestToast()));
        // WallpaperManager's shadow keeps the bitmap set for the system flag, which shows the
        // wallpaper was really applied.
        assertNotNull(shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        page.findView(R.id.download_rly).performClick();
        // The download goes through the same prompt, and after the unpaid return it ends with
        // "下载成功！".
        VipRenewalActivityTest.leaveThePromptUnpaid(details);
        awaitMain(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast()));

        // A swipe back to the first page selects its title.
        tab.viewPager.setCurrentItem(0);
        // Lets the page change reach the tab's listener, which selects the matching title.
        ShadowLooper.idleMainLooper();
        assertTrue(tab.firstTitle.isSelected());
    }

    @Test
    public void theCallerVideoWithoutAllFilesAccessOnlyOpensThatPage() {
        // Category 3 of type 0 holds a single item.
        CategoryChildFragment fragment = grid(0, 3);
        awaitMain(() -> fragment.mediaList.size() == 1);
        ShadowLooper.idleMainLooper();
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecordingDetailsActivity activity = Robolectric.buildActivity(RecordingDetailsActivity.class,
                shadowOf(fragment.requireActivity()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowEnvironment.addExternalDir("external");
        // MODE_ERRORED for MANAGE_EXTERNAL_STORAGE denies all-files access. The caller-video
        // button then opens that settings page and hands no operation to the host.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.set_lock_rly).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.operations.isEmpty());
    }

    @Test
    public void theGridPutsTwoItemsToARowAndAnAdOnARowOfItsOwn() {
        // Category 3 of type 1 holds two items. The ad item added next, with layoutType 1, becomes
        // the third position.
        CategoryChildFragment fragment = grid(1, 3);
        awaitMain(() -> fragment.mediaList.size() == 2);
        fragment.adapter.addData(ToastUtils.fromJson("{\"id\":\"ad1\",\"layoutType\":1,\"mAdId\":\"slot\"}", MediaDetailsInfo.class));
        ShadowLooper.idleMainLooper();
        // With two columns, the second item sits at span index 1, and the ad at position 2 takes
        // both spans on a row of its own.
        assertEquals(1, span(fragment, 1).getSpanIndex());
        assertEquals(2, span(fragment, 2).getSpanSize());
    }

    private static GridLayoutManager.LayoutParams span(CategoryChildFragment grid, int position) {
        // The cast holds because the grid lays out with a GridLayoutManager. A position not laid
        // out gives null.
        return (GridLayoutManager.LayoutParams) grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.getLayoutParams();
    }

    private static CategoryChildFragment shownGrid(CategoryFragment categories, int categoryId) {
        // Only pages already created are among the child fragments; if the category's grid is not
        // among them, the test fails naming the category.
        for (Fragment page : categories.getChildFragmentManager().getFragments()) {
            if (page instanceof CategoryChildFragment && ((CategoryChildFragment) page).categoryId == categoryId) {
                return (CategoryChildFragment) page;
            }
        }
        throw new AssertionError("no grid for category " + categoryId);
    }

    @Test
    public void aTapOpensThePagerAtThatItemWhichPlaysSwipesAndPagesOn() {
        CategoryChildFragment fragment = grid(0, 1);
        // Two to a row, the first page leaves room on the screen, so the second follows it.
        awaitMain(() -> fragment.mediaList.size() == 6);
        ShadowLooper.idleMainLooper();
        // Position 2 is tapped, so the pager must open at item 2 and play that page's movUrl as
        // the current Jzvd player.
        fragment.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(MediaDetailsActivity.class.getName(), intent.getComponent().getClassName());

        MediaDetailsActivity activity = Robolectric.buildActivity(MediaDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        MediaFragment pager = (MediaFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, pager.viewPager2.getCurrentItem());
        MediaChildAdFragment page = pager.adapter.fragmentMap.get(2);
        assertEquals(fragment.mediaList.get(2).getId(), page.mediaInfo.getId());
        assertSame(page.videoPlayer, Jzvd.CURRENT_JZVD);
        assertEquals(page.mediaInfo.getMovUrl(), page.videoPlayer.jzDataSource.getCurrentUrl());

        // Jumps without a smooth scroll; the idle lets the page for item 3 become current and take
        // over playback.
        pager.viewPager2.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        MediaChildAdFragment next = pager.adapter.fragmentMap.get(3);
        assertEquals(fragment.mediaList.get(3).getId(), next.mediaInfo.getId());
        assertSame(next.videoPlayer, Jzvd.CURRENT_JZVD);

        // Pull to refresh starts the category again from its first page.
        refresh(pager.swipeRefreshLayout);
        // The refresh reloads page 1, leaving 4 items in the pager.
        awaitMain(() -> pager.page == 1);
        assertEquals(4, pager.viewPager2.getAdapter().getItemCount());
        // Near the end of the list the pager asks for the category's next page.
        pager.viewPager2.setCurrentItem(2, false);
        // Item 2 of 4 is near the end, so page 2 loads and brings the count to 6, with isNext
        // still true.
        awaitMain(() -> pager.adapter.getItemCount() == 6);
        assertEquals(2, pager.page);
        assertTrue(pager.isNext);
    }

    @Test
    public void anAdSlotPageShowsAFeedAd() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<MediaDetailsInfo> list = new ArrayList<>();
        list.add(ToastUtils.fromJson("{\"id\":\"ad1\",\"layoutType\":1,\"mAdId\":\"slot\"}", MediaDetailsInfo.class));
        // Opens the pager on the one-item list at position 0, the ad slot.
        MediaDetailsActivity.start(host, 1, list, 0, -1, 0);
        MediaDetailsActivity activity = Robolectric.buildActivity(MediaDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        MediaFragment pager = (MediaFragment) activity.getSupportFragmentManager().getFragments().get(0);
        MediaChildAdFragment page = pager.adapter.fragmentMap.get(0);
        // An item with layoutType 1 and an ad id makes fl_ad visible, with the page's feedAdView
        // as its child holding one view.
        assertEquals(View.VISIBLE, page.findView(R.id.fl_ad).getVisibility());
        assertSame(page.feedAdView, ((ViewGroup) page.findView(R.id.fl_ad)).getChildAt(0));
        assertEquals(1, page.feedAdView.getChildCount());
    }

    @Test
    public void pageActionsReachTheHostAndALikeIsStoredByTheServer() {
        CategoryChildFragment fragment = grid(1, 3);
        awaitMain(() -> fragment.mediaList.size() == 2);
        ShadowLooper.idleMainLooper();
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        // Storage permissions are granted before the pager opens, so the page actions go on to the
        // host.
        shadowOf((Application) fragment.requireContext().getApplicationContext())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // All-files access (API 30+) is checked on the shared storage's first folder.
        ShadowEnvironment.addExternalDir("external");

        RecordingDetailsActivity activity = Robolectric.buildActivity(RecordingDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        MediaFragment pager = (MediaFragment) activity.getSupportFragmentManager().getFragments().get(0);
        MediaChildAdFragment page = pager.adapter.fragmentMap.get(0);
        MediaDetailsInfo item = page.mediaInfo;
        page.findView(R.id.download_rly).performClick();
        page.findView(R.id.rl_setWallpaper).performClick();
        page.findView(R.id.floatingSetAbiButton).performClick();
        // Download, wallpaper and the floating button give operation types 5, 2 and 9 in click
        // order. Each carries the item's id and image URL with mediaType 1.
        assertEquals(3, activity.operations.size());
        int[] types = {5, 2, 9};
        for (int i = 0; i < 3; i++) {
            SetOperationBean operation = activity.operations.get(i);
            assertEquals(item.getId(), operation.resourceId);
            assertEquals(item.getImgUrl(), operation.path);
            assertEquals(types[i], operation.operationType);
            assertEquals(1, operation.mediaType);
        }

        // The pager's own buttons: live wallpaper goes to the host; the caller video opens the
        // caller-show permission page while its grants are missing.
        activity.findViewById(R.id.set_desktop_rly).performClick();
        // The live-wallpaper button gives a fourth operation, of type 2, for the same item.
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.operations.get(3).operationType);
        assertEquals(item.getId(), activity.operations.get(3).resourceId);
        // WRITE_SETTINGS alone is granted, so the caller-show permission page still opens and no
        // operation is added, leaving the count at 4.
        shadowOf((Application) fragment.requireContext().getApplicationContext()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        activity.findViewById(R.id.set_lock_rly).performClick();
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), permissions.getComponent().getClassName());
        assertEquals(PermissionFragment.class.getName(), permissions.getStringExtra("fragmentName"));
        assertEquals(4, activity.operations.size());

        page.findView(R.id.like_rly).performClick();
        // The like is sent to the server and the item turns liked later; the icon then shows
        // selected.
        awaitMain(item::isLike);
        assertTrue(page.findView(R.id.iv_like).isSelected());
        AtomicReference<Object> answer = new AtomicReference<>();
        // Fetches the category list straight from the server to check that the like was stored
        // there.
        ServerApi.getResourceListByCategoryId(1, 1, 3, TestBackend.listener(answer));
        awaitMain(() -> answer.get() != null);
        MediaDetailsInfo stored = null;
        // Keeps the entry with the tapped item's id. It stays null if the server's list lacks that
        // item.
        for (MediaDetailsInfo each : ((ImageListBean) answer.get()).getPhotoList()) {
            if (each.getId().equals(item.getId())) {
                stored = each;
            }
        }
        assertNotNull(stored);
        assertTrue(stored.isLike());

        // It shows under 收藏 and stays liked when the grid refreshes; unliking takes it out.
        assertEquals(item.getId(), CommonUtils.getMediaCollections(activity).get(0).getId());
        // The liked item heads the local collections. After a grid refresh, the reloaded entry
        // with the same id is still liked, because the server kept the like.
        refresh(fragment.swipeRefreshLayout);
        awaitMain(() -> fragment.mediaList.size() == 2);
        assertTrue(fragment.mediaList.get(ids(fragment.mediaList).indexOf(item.getId())).isLike());
        // A second tap unlikes the item, which also removes it from the local collections.
        page.findView(R.id.like_rly).performClick();
        awaitMain(() -> !item.isLike());
        assertTrue(CommonUtils.getMediaCollections(activity).isEmpty());
    }

    @Test
    public void theStorageGrantsGoOnOneByOneAndAfterTheVipScreenANonMemberSetsTheWallpaper() {
        // A non-member user, so the wallpaper action later goes through the VIP prompt.
        MyApplication.userInfo = ToastUtils.fromJson("{\"memberStatus\":\"0\"}", UserInfo.class);
        CategoryChildFragment fragment = grid(1, 3);
        awaitMain(() -> fragment.mediaList.size() == 2);
        ShadowLooper.idleMainLooper();
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        MediaDetailsActivity activity = Robolectric.buildActivity(MediaDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // All-files access (API 30+) is checked on the shared storage's first folder, and not granted.
        ShadowEnvironment.addExternalDir("external");
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // All-files access is denied, so the download tap shows PermissionRequestDialog, and its
        // sure button starts the settings page for result.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        MediaChildAdFragment page = ((MediaFragment) activity.getSupportFragmentManager().getFragments().get(0)).adapter.fragmentMap.get(0);
        page.findView(R.id.download_rly).performClick();
        ShadowLooper.idleMainLooper();
        ((PermissionRequestDialog) page.getParentFragmentManager().findFragmentByTag("PermissionRequestDialog")).requireView()
                .findViewById(R.id.tv_sure).performClick();
        Intent allFiles = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, allFiles.getAction());
        // Allowing the op before RESULT_OK is delivered makes the screen go on to the runtime
        // storage request, with request code 200.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(allFiles, Activity.RESULT_OK, null);
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting the runtime permissions completes the chain, so the later wallpaper action is
        // not stopped again.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // back from the VIP screen unpaid, the wallpaper is set
        page.findView(R.id.rl_setWallpaper).performClick();
        // The unpaid return from the VIP screen still lets the non-member's wallpaper action
        // finish with "设置壁纸成功！".
        VipRenewalActivityTest.leaveThePromptUnpaid(activity);
        awaitMain(() -> "设置壁纸成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
