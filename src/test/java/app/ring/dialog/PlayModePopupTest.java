/*
 * Builds a PlayModePopup anchored to a view in a real activity, with codes::add as its listener,
 * and then clicks the tv_loop_clip row.
 */
package app.ring.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.solritec.quanmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The ring list's "more" popup: each row reports its code to the listener and closes the popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayModePopupTest {
    @Test
    public void aRowReportsItsCodeAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        // The anchor becomes the activity's content, so it is attached to a window from which the
        // popup can show.
        activity.setContentView(anchor);
        List<Integer> codes = new ArrayList<>();
        PlayModePopup popup = new PlayModePopup(activity, anchor, true, codes::add);

        popup.popupWindow.getContentView().findViewById(R.id.tv_loop_clip).performClick();
        // With true passed to the constructor, that row reports code 3, leaves the check box
        // unselected and dismisses the popup.
        assertEquals(List.of(3), codes);
        assertFalse(popup.checkBox.isSelected());
        assertFalse(popup.popupWindow.isShowing());
    }
}
