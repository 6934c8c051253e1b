/*
 * Runs RingGroupPopup for song s3 against TestBackend, after a visitor login. The first popup
 * starts empty, creates a list through its dialog, shows that list and adds the song to it. A
 * second popup for the same song refuses the same list. Results are read from toasts, from the
 * popup's views and from CommonUtils.getRingLists.
 */
package app.ring.dialog;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.net.TestBackend;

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

import app.ringtone.category.CommonUtils;

/**
 * Adding a song to a ring list: with none yet the popup offers to create one, which the backend stand-in makes;
 * the new list then shows in the popup, and the song goes into it once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingGroupPopupTest {
    private Activity activity;
    private final MusicBean song = new MusicBean();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.loginVisitor();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        song.setId("s3");
    }

    private RingGroupPopup show() {
        RingGroupPopup popup = new RingGroupPopup(activity, song);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 200);
        // Idling runs the posted main-thread work, so the popup's state is settled before the
        // checks.
        ShadowLooper.idleMainLooper();
        return popup;
    }

    private static void chooseFirstAndConfirm(RingGroupPopup popup) {
        View content = popup.getContentView();
        // Measuring at 480 px wide and laying out makes the RecyclerView create its rows; without
        // the layout, getChildAt(0) would find none.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        popup.binding.rvRingGroup.getChildAt(0).performClick();
        popup.binding.tvConfirm.performClick();
    }

    @Test
    public void aNewListShowsInThePopupAndTakesTheSongOnce() {
        RingGroupPopup popup = show();
        assertEquals(View.VISIBLE, popup.binding.clEmpty.getVisibility());
        assertEquals(View.GONE, popup.binding.llSelect.getVisibility());

        popup.binding.llCreate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Creating with an empty name only shows the name-required toast, and the dialog stays
        // open for the retry below.
        dialog.findViewById(R.id.tv_create).performClick();
        assertEquals("请输入铃单名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.input_et)).setText("通勤");
        dialog.findViewById(R.id.tv_create).performClick();
        // The create call answers on the main thread later, so awaitMain keeps running the main
        // thread until the dialog closes, which marks the reply as handled.
        awaitMain(() -> !dialog.isShowing());
        assertEquals("新建铃单成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, popup.binding.clEmpty.getVisibility());
        assertEquals(View.VISIBLE, popup.binding.llSelect.getVisibility());
        // The new list appears at once in the same popup, as its only item.
        assertEquals(1, popup.adapter.getItemCount());

        chooseFirstAndConfirm(popup);
        assertEquals("已添加到通勤", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        // The stored lists confirm the list's name and that s3 went into it.
        List<RingListDetails> stored = CommonUtils.getRingLists(activity);
        assertEquals("通勤", stored.get(0).getRingtoneName());
        assertEquals("s3", stored.get(0).getMusicBeanList().get(0).getId());

        // A fresh popup picks the same list: the duplicate toast shows, the popup stays open, and
        // the list still holds one song.
        RingGroupPopup again = show();
        chooseFirstAndConfirm(again);
        assertEquals("铃声已在铃单中", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        assertEquals(1, CommonUtils.getRingLists(activity).get(0).getMusicBeanList().size());
    }
}
