/*
 * Robolectric tests for RingFragment, the Ring tab, which also supply helpers shared with
 * RingChildFragmentTest. host builds a fragment by name in its own FragmentActivity, refresh
 * drives a pull to refresh through the layout's private listener and waits for it to end, findText
 * searches a view tree for a label, and SetRingRequests records set-ringtone events. The tests
 * check the rv_ring grid, whose rows include an ad row. They also cover category taps, the row
 * popup's like and set-ringtone buttons across a refresh, the highlighted row, a removed fragment,
 * and the search button. The tall h800dp screen lets every grid row be laid out, which the rows
 * helper relies on.
 */
package com.solritec.quanmin.fragment;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.EB_SetRing;
import com.solritec.quanmin.net.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ringtone.category.CommonUtils;

/**
 * The Ring tab with the backend stand-in's songs: category 0 (最热) has six, four to a page, category 1 (抖音热歌)
 * two, category 2 (搞笑来电) one. The tests make the fragment by name, as Android
 * re-creates it, and go through its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h800dp")
public class RingFragmentTest {
    /**
     * Fully qualified, because host instantiates fragments from a class name.
     */
    static final String RING_FRAGMENT = "com.solritec.quanmin.fragment.RingFragment";

    /** Records the set-ringtone requests posted to the default EventBus (MainActivity's). */
    public static class SetRingRequests {
        /**
         * Kept in the order the events were posted; the tests read the first entry.
         */
        final List<EB_SetRing> events = new ArrayList<>();

        /**
         * With EventBus's default posting thread mode, the event is recorded on the poster's
         * thread, so it is already in the list when performClick returns.
         */
        @Subscribe
        public void onEvent(EB_SetRing event) {
            events.add(event);
        }
    }

    /** The fragment made by name and added to a plain activity; for a pager page, told it is shown. */
    static Fragment host(String className, Integer type) {
        // setup drives the activity through create, start and resume, so it can commit fragments
        // right away. Each call gets a fresh activity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The FragmentFactory builds the class through its no-argument constructor, the same path
        // Android takes when it re-creates a fragment.
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(RingFragmentTest.class.getClassLoader(), className);
        // A null type means no arguments, as for RingFragment. Otherwise the "type" argument is
        // set before the add, so it is in place from the fragment's first lifecycle call.
        if (type != null) {
            android.os.Bundle args = new android.os.Bundle();
            args.putInt("type", type);
            fragment.setArguments(args);
        }
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        if (type != null) {
            // Set after the add, as a pager marks the page it shows.
            fragment.setUserVisibleHint(true);
        }
        return fragment;
    }

    /** Pulls to refresh, as the gesture would, and waits for the answer. */
    static void refresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing does not call the listener, so the test calls onRefresh itself. The flag
        // is set first so that waiting for isRefreshing to turn false waits for the fragment to
        // end its refresh.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        awaitMain(() -> !layout.isRefreshing());
        // Lets rows rebind to the new answer before callers inspect them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if none does. contentEquals compares CharSequence content, so styled text also matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.loginVisitor();
    }

    /**
     * Waits until the adapter holds the expected number of rows, then idles the looper so each row
     * has a laid-out view holder.
     */
    private static RecyclerView grid(Fragment fragment, int rows) {
        RecyclerView grid = fragment.requireView().findViewById(R.id.rv_ring);
        awaitMain(() -> grid.getAdapter().getItemCount() == rows);
        ShadowLooper.idleMainLooper();
        return grid;
    }

    /** The rows' titles, "ad" for the ad row. */
    private static List<String> rows(RecyclerView grid) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so every
        // row has to fit on the screen.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            rows.add(row.findViewById(R.id.fl_ad).getVisibility() == View.VISIBLE ? "ad"
                    : ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return rows;
    }

    /**
     * Finds the category tile by its label inside vp_category, then clicks the img_bg view beside
     * that label under the same parent.
     */
    private static void tapCategory(Fragment fragment, String name) {
        ((View) findText(fragment.requireView().findViewById(R.id.vp_category), name).getParent())
                .findViewById(R.id.img_bg).performClick();
    }

    @Test
    public void listsTheFirstCategoryWithAnAdRowAndACategoryTapListsThatCategory() {
        // Category 0 shows its first page of four songs with an ad row at index 2, giving 5 rows.
        Fragment fragment = host(RING_FRAGMENT, null);
        RecyclerView grid = grid(fragment, 5);
        assertEquals(List.of("晨光", "海边的风", "ad", "快接电话", "长安月"), rows(grid));
        ShadowLooper.idleMainLooper();
        // The ad row's "广告" label appears only after the looper has run.
        assertTrue(findText(grid.findViewHolderForAdapterPosition(2).itemView, "广告") != null);

        tapCategory(fragment, "抖音热歌");
        // Category 1 has two songs, and the ad row follows them: 2 + 1 = 3 rows.
        assertEquals(List.of("心动节拍", "海港夜色", "ad"), rows(grid(fragment, 3)));
        View tile = findText(fragment.requireView().findViewById(R.id.vp_category), "抖音热歌");
        // The tapped tile marks itself selected by showing its bg_view.
        assertEquals(View.VISIBLE, ((View) tile.getParent()).findViewById(R.id.bg_view).getVisibility());

        // One song: no room for the ad row.
        tapCategory(fragment, "搞笑来电");
        assertEquals(List.of("快接电话"), rows(grid(fragment, 1)));
    }

    @Test
    public void theMorePopupLikesASongKeptLikedAfterARefreshAndAsksToSetItAsRingtone() throws Exception {
        Fragment fragment = host(RING_FRAGMENT, null);
        RecyclerView grid = grid(fragment, 5);
        // Adapter position 3 is the third song once the ad row at index 2 is skipped, so the popup
        // concerns s3 (快接电话).
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_more).performClick();
        ShadowLooper.idleMainLooper();
        // The popup is read from the application's shadow, which keeps the most recently shown
        // PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View like = popup.getContentView().findViewById(R.id.likeButton);
        assertFalse(like.isSelected());
        like.performClick();
        awaitMain(like::isSelected);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("s3", CommonUtils.getAudioCollections(fragment.requireContext()).get(0).getId());

        SetRingRequests requests = new SetRingRequests();
        // Registered only around the click and unregistered in finally, so the recorded list holds
        // exactly the event this click posts.
        EventBus.getDefault().register(requests);
        try {
            popup.getContentView().findViewById(R.id.setRingButton).performClick();
        } finally {
            EventBus.getDefault().unregister(requests);
        }
        assertEquals(1, requests.events.size());
        assertEquals("s3", requests.events.get(0).id);
        assertEquals(7, requests.events.get(0).type);

        // After the refresh the rows are unchanged, and the popup opened again is a new window. It
        // shows s3 as liked from the refreshed data, and unliking it empties the stored
        // collection.
        refresh(fragment.requireView().findViewById(R.id.swipe_refresh_layout));
        assertEquals(List.of("晨光", "海边的风", "ad", "快接电话", "长安月"), rows(grid));
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_more).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow reopened = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(reopened != popup);
        View liked = reopened.getContentView().findViewById(R.id.likeButton);
        assertTrue(liked.isSelected());
        liked.performClick();
        awaitMain(() -> !liked.isSelected());
        assertTrue(CommonUtils.getAudioCollections(fragment.requireContext()).isEmpty());
    }

    @Test
    public void thePlayingRowPastTheAdRowStaysHighlightedAfterARefresh() throws Exception {
        RingFragment fragment = (RingFragment) host(RING_FRAGMENT, null);
        grid(fragment, 5);
        // What a tap on 快接电话 does first.
        fragment.listAdapter.updateSelectedPosition(3);
        refresh(fragment.swipeRefreshLayout);
        assertEquals(Integer.valueOf(3), fragment.listAdapter.selectedPosition);
    }

    @Test
    public void anAnswerThatComesAfterTheTabIsLeftIsDropped() {
        Fragment fragment = host(RING_FRAGMENT, null);
        // The fragment is removed before its first answer arrives. The test passes if running the
        // main looper for the next second throws nothing.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The main looper runs for a second, in which the answer comes.
        long end = System.currentTimeMillis() + 1000;
        awaitMain(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void searchOpensTheSearchScreenForRingtones() {
        Fragment fragment = host(RING_FRAGMENT, null);
        // The search button starts SearchActivity with fromType 2.
        fragment.requireView().findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals("com.solritec.quanmin.activity.SearchActivity", intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("fromType", -1));
    }
}
