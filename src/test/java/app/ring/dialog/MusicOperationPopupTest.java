package app.ring.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solritec.quanmin.bean.MusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ring.adapter.listener.MusicActionListener;

/**
 * A song's "more" popup: each button reaches the listener's action of the same name in every host (onPlay saves,
 * onNext sets the ringtone, onPause likes, onShare shares, onAddToRingList adds to a ring list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicOperationPopupTest {

    @Test
    public void eachButtonReachesItsAction() {
        MusicBean song = new MusicBean();
        song.setLike(true);
        MusicOperationPopup popup = new MusicOperationPopup(RuntimeEnvironment.getApplication(), song);
        List<String> calls = new ArrayList<>();
        popup.listener = new MusicActionListener() {
            @Override
            public void onPlay(MusicBean item) {
                calls.add("download");
            }

            @Override
            public void onPause(MusicBean item) {
                calls.add("like");
            }

            @Override
            public void onNext(MusicBean item) {
                calls.add("set ring");
            }

            @Override
            public void onShare(MusicBean item) {
                calls.add("share");
            }

            @Override
            public void onAddToRingList(MusicBean item) {
                calls.add("ring list");
            }

            @Override
            public void onDelete(MusicBean item) {
                calls.add("delete");
            }
        };
        assertTrue(popup.binding.likeButton.isSelected());

        popup.binding.downloadButton.performClick();
        popup.binding.setRingButton.performClick();
        popup.binding.likeButton.performClick();
        popup.binding.shareButton.performClick();
        popup.binding.deleteButton.performClick();
        assertEquals(List.of("download", "set ring", "like", "share", "ring list"), calls);
    }
}
