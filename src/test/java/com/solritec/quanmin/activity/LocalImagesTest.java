/*
 * Exercises the local-picture path. setUp grants the image and wallpaper permissions and inserts
 * three PNG rows into Robolectric's MediaStore, each backed by a real file whose width identifies
 * the picture. openFromGrid walks from a bare Activity through MyCollectActivity's third tab to
 * LocalImageListActivity's three-column grid, then taps a cell to build ImageDetailsActivity.
 * Tests set the member status, click views on a page, and compare the width of the system
 * wallpaper bitmap with WIDTHS for that page's title. For a non-member, the wallpaper is set only
 * after the VIP screen's result comes back.
 */
package com.solritec.quanmin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.utils.ToastUtils;

/**
 * The device's pictures (rows of the shadow MediaStore, each a real file): the grid, the pager a tap opens, its
 * options (set as wallpaper through WallpaperApplyHelper) and back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalImagesTest {
    @Rule
    public final FreshApp fresh = new FreshApp();

    /** Each picture's width, by name: the wallpaper set tells which picture it came from. */
    private static final Map<String, Integer> WIDTHS = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Both are granted so the grid's media query and the wallpaper call pass their permission
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.SET_WALLPAPER);
        picture("a.png", 30, 30);
        picture("b.png", 16, 12);
        picture("c.png", 20, 10);
    }

    /** A row of the shadow MediaStore with its picture written to the row's file. */
    private static void picture(String name, int width, int height) throws Exception {
        WIDTHS.put(name, width);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns the row's URI. The row's DATA column is then queried for the file path
        // assigned to it, and the picture is written there.
        Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = resolver.query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        // The parent directory may not exist yet, and FileOutputStream would fail without it.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank bitmap encoded as PNG: only its dimensions matter to the tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void member(String memberStatus) {
        // Builds a UserInfo from JSON holding only memberStatus. Tests pass "1" to act as a member
        // and "0" as a non-member.
        MyApplication.setUserInfo(ToastUtils.fromJson("{\"memberStatus\":\"" + memberStatus + "\"}", UserInfo.class));
    }

    /** The pager a tap on the grid's cell at position opens; the grid comes from the Mine tab's download page. */
    private static ImageDetailsActivity openFromGrid(int position) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the collect screen the way the Mine tab does. The intent it records is used to
        // build MyCollectActivity with the same extras.
        MyCollectActivity.launch(caller, 0, true);
        MyCollectActivity downloads = Robolectric.buildActivity(MyCollectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Selecting tab index 2 starts the local picture list instead of switching the page in
        // place. resolveActivity confirms the manifest declares that activity.
        downloads.tabLayout.getTabAt(2).select();
        Intent local = shadowOf(downloads).getNextStartedActivity();
        assertEquals(LocalImageListActivity.class.getName(), local.getComponent().getClassName());
        assertNotNull(downloads.getPackageManager().resolveActivity(local, 0));
        LocalImageListActivity grid = Robolectric.buildActivity(LocalImageListActivity.class, local).setup().get();
        // The adapter is created once the pictures have been loaded, so the grid is polled until
        // it exists. The idle that follows lays out the cells that are clicked below.
        TestBackend.awaitMain(() -> grid.adapter != null);
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.recyclerView.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap on the cell records the intent that opens the pager at that position.
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ImageDetailsActivity pager = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return pager;
    }

    private static android.view.View page(ImageDetailsActivity pager, int position) {
        return pager.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap wallpaper() {
        // The shadow keeps the bitmap last set for FLAG_SYSTEM. It stays null until a wallpaper is
        // set, which is what the waits poll for.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void aTapOnTheGridOpensThatPictureWhoseOptionSetsItAsWallpaperAndBackCloses() {
        member("1");
        ImageDetailsActivity pager = openFromGrid(1);
        assertEquals(1, pager.currentPosition);
        android.view.View shown = page(pager, 1);
        String name = pager.imageList.get(1).getTitle();
        // The page at the tapped position shows its picture's title, and that title is also the
        // key into WIDTHS.
        assertEquals(name, ((android.widget.TextView) shown.findViewById(com.solritec.quanmin.R.id.tv_title)).getText().toString());

        shown.findViewById(com.solritec.quanmin.R.id.tv_set_wallpaper).performClick();
        // The wallpaper is applied asynchronously, so the test waits for the bitmap before
        // comparing widths.
        TestBackend.awaitMain(() -> wallpaper() != null);
        assertEquals((int) WIDTHS.get(name), wallpaper().getWidth());
        // 设置壁纸成功！ is the success toast; String.valueOf turns a missing toast into "null" rather
        // than throwing.
        assertEquals("设置壁纸成功！", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        shown.findViewById(com.solritec.quanmin.R.id.tv_back).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void afterASwipeTheOptionsActOnThePageNowShown() {
        member("1");
        ImageDetailsActivity pager = openFromGrid(0);
        // A smooth scroll advances only with the clock. The loop moves it 50 ms at a time, for at
        // most 100 steps (5 s), until the scroll is idle. i == 0 forces at least one step, because
        // the state may still read idle before the scroll starts.
        pager.recyclerView.smoothScrollToPosition(2);
        for (int i = 0; i < 100 && (pager.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || i == 0); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // currentPosition follows the swipe, so the options below act on page 2 rather than the
        // page first opened.
        assertEquals(2, pager.currentPosition);
        page(pager, 2).findViewById(com.solritec.quanmin.R.id.img_cover).performClick();
        TestBackend.awaitMain(() -> wallpaper() != null);
        assertEquals((int) WIDTHS.get(pager.imageList.get(2).getTitle()), wallpaper().getWidth());
    }

    @Test
    public void aNonMemberIsOfferedVipAndTheWallpaperIsSetWhenTheVipScreenCloses() {
        member("0");
        ImageDetailsActivity pager = openFromGrid(0);
        // For a non-member, this click shows a VIP offer dialog instead of setting the wallpaper.
        page(pager, 0).findViewById(com.solritec.quanmin.R.id.tv_title).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult vip = shadowOf(pager).getNextStartedActivityForResult();
        // The VIP screen is started with request code 2002, and no wallpaper is set before its
        // result arrives.
        assertEquals(2002, vip.requestCode);
        assertEquals(null, wallpaper());

        // the VIP screen closes (unpaid: the rewarded ad stand-in plays), and the pager tries again
        shadowOf(pager).receiveResult(vip.intent, 2002, null);
        TestBackend.awaitMain(() -> wallpaper() != null);
        // The retry sets the picture of page 0, the page that was open when the offer appeared.
        assertEquals((int) WIDTHS.get(pager.imageList.get(0).getTitle()), wallpaper().getWidth());
    }
}
