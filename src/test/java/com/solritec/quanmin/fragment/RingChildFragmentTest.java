/*
 * Robolectric tests for RingChildFragment, the list of one category type's ringtones, hosted by
 * name with a "type" argument through RingFragmentTest.host. Before every test TestBackend is
 * started and a visitor logged in, so the fragment's list, like and refresh requests have answers
 * to wait for. The tests page through type 0, like a row and ask to set it as ringtone, deliver a
 * like answer after a refresh, detach and re-attach the fragment, and check that type 42 stays
 * empty. The list and ids helpers read the rv_list RecyclerView and the song ids in its
 * MusicListAdapter.
 */
package com.solritec.quanmin.fragment;

import static com.solritec.quanmin.fragment.RingFragmentTest.host;
import static com.solritec.quanmin.fragment.RingFragmentTest.refresh;
import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.MusicListAdapter;
import com.solritec.quanmin.bean.EB_UpdateCollectStatus;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.net.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.fragment.listeners.RingChildLikeListener;
import app.ringtone.category.CommonUtils;

/**
 * One category type's ringtone list (RingChildFragment) with the backend stand-in's songs: type 0 has six, four
 * to a page, type 42 none. The fragment is made by name and shown as a pager
 * shows its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h300dp")
public class RingChildFragmentTest {
    /**
     * Fully qualified, because host builds the fragment from its class name through the
     * FragmentFactory.
     */
    static final String RING_CHILD_FRAGMENT = "com.solritec.quanmin.fragment.RingChildFragment";

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.loginVisitor();
    }

    /**
     * requireView throws if the fragment has no view, so this is called only after the fragment
     * has been added. A re-attached fragment has a new view, so callers look the list up again.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.rv_list);
    }

    /**
     * Reads the adapter's data field directly, in list order; the cast assumes the list's adapter
     * is a MusicListAdapter.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (MusicBean song : ((MusicListAdapter) list.getAdapter()).data) {
            ids.add(song.getId());
        }
        return ids;
    }

    @Test
    public void listsItsTypesSongsLoadsPageTwoOnScrollAndRefreshesFromPageOne() throws Exception {
        Fragment fragment = host(RING_CHILD_FRAGMENT, 0);
        RecyclerView list = list(fragment);
        // Type 0 has six songs at four to a page, so the first answer fills 4 rows.
        awaitMain(() -> list.getAdapter().getItemCount() == 4);
        // Idling lets the RecyclerView lay out the rows that arrived before it is scrolled.
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getAdapter().getItemCount());

        // Scrolling to row 3, the last of four, asks for page 2. That page brings the remaining
        // two songs (4 + 2 = 6), after which the adapter reports there is nothing more to load.
        list.scrollToPosition(3);
        awaitMain(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(List.of("s1", "s2", "s3", "s4", "s5", "s6"), ids(list));
        assertFalse(((MusicListAdapter) list.getAdapter()).canLoadMore);

        // Pull to refresh starts at the top of the list.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        refresh(fragment.requireView().findViewById(R.id.refresh_view_layout));
        // A refresh replaces the list rather than appending, so only page 1's four songs remain.
        assertEquals(List.of("s1", "s2", "s3", "s4"), ids(list));
    }

    @Test
    public void rowButtonsLikeTheSongAndAskToSetItAsRingtone() throws Exception {
        Fragment fragment = host(RING_CHILD_FRAGMENT, 0);
        RecyclerView list = list(fragment);
        awaitMain(() -> list.getAdapter().getItemCount() == 4);
        ShadowLooper.idleMainLooper();
        // Position 1 holds s2, which is why s2 is the song liked and collected below.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.iv_like).performClick();
        // The like is answered asynchronously, so the test waits until the adapter's song at
        // position 1 is marked liked.
        awaitMain(() -> ((MusicListAdapter) list.getAdapter()).data.get(1).isLike());
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("s2", CommonUtils.getAudioCollections(fragment.requireContext()).get(0).getId());

        RingFragmentTest.SetRingRequests requests = new RingFragmentTest.SetRingRequests();
        // Registered only around the click and unregistered in finally, so the shared default
        // EventBus keeps no subscriber into later tests.
        EventBus.getDefault().register(requests);
        try {
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_action_set_ring).performClick();
        } finally {
            EventBus.getDefault().unregister(requests);
        }
        assertEquals("s2", requests.events.get(0).id);

        // A page 2 that the rows' redraw asked for lands first, so the refresh's page 1 is what stays.
        awaitMain(() -> !((MusicListAdapter) list.getAdapter()).loading);
        refresh(fragment.requireView().findViewById(R.id.refresh_view_layout));
        // After the refresh, s2 at row 1 is still shown liked and s1 at row 0 is not.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_like).isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void aLikeAnsweredWhileARefreshEmptiedTheListLikesTheSongItWasSentFor() throws Exception {
        // Cast so the test can reach the fragment's adapter and refreshLayout fields.
        RingChildFragment fragment = (RingChildFragment) host(RING_CHILD_FRAGMENT, 0);
        awaitMain(() -> fragment.adapter.getItemCount() == 4);
        MusicBean song = fragment.adapter.data.get(1);
        // The listener is made for position 1 before the refresh empties the list, and the test
        // answers it only afterwards. The song captured beforehand, s2, must be the one marked
        // liked and collected, even though position 1 no longer holds it.
        RingChildLikeListener like = new RingChildLikeListener(fragment, 1);
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field; reflection
        // lets the test start the fragment's refresh without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.refreshLayout)).onRefresh();
        like.onSuccess(null);
        assertTrue(song.isLike());
        assertEquals("s2", CommonUtils.getAudioCollections(fragment.requireContext()).get(0).getId());
    }

    @Test
    public void aViewMadeAgainShowsItsSongsAndALikeMadeElsewhere() {
        Fragment fragment = host(RING_CHILD_FRAGMENT, 0);
        awaitMain(() -> list(fragment).getAdapter().getItemCount() == 4);
        // Detached and attached again, as a pager does with a page scrolled away and back.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        EventBus.getDefault().post(new EB_UpdateCollectStatus(2, "s2", true));
        // The re-made view shows the first page again without a new wait, and row 1 reflects the
        // like for s2 posted after the re-attach.
        assertEquals(List.of("s1", "s2", "s3", "s4"), ids(list(fragment)));
        assertTrue(((MusicListAdapter) list(fragment).getAdapter()).data.get(1).isLike());
    }

    @Test
    public void aTypeWithNoSongsShowsAnEmptyList() {
        Fragment fragment = host(RING_CHILD_FRAGMENT, 42);
        RecyclerView list = list(fragment);
        // A count of 0 is also what the list shows before any answer arrives, so the test waits
        // for canLoadMore to turn false instead.
        awaitMain(() -> !((MusicListAdapter) list.getAdapter()).canLoadMore);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
