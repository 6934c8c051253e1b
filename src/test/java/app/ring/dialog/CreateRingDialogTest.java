package app.ring.dialog;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.ringtone.category.CommonUtils;

/** The new-ring-list dialog: a name creates the list at the stand-in and among the stored lists; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateRingDialogTest {
    private FragmentActivity activity;
    private final AtomicBoolean created = new AtomicBoolean();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.loginVisitor();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private CreateRingDialog dialog(String name) {
        CreateRingDialog dialog = new CreateRingDialog(activity, new CreateRingDialog.CreateRingListener() {
            @Override
            public void onCreated() {
                created.set(true);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.inputEdit.setText(name);
        dialog.createButton.performClick();
        return dialog;
    }

    private static JSONArray serverLists() {
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.getRingList(listener(answer));
        awaitMain(() -> answer.get() != null);
        return (JSONArray) answer.get();
    }

    @Test
    public void aNamedListIsCreatedAtTheServerAndStored() throws Exception {
        CreateRingDialog dialog = dialog("晨跑");
        assertEquals("2/12", ((android.widget.TextView) dialog.contentView.findViewById(com.solritec.quanmin.R.id.tv_count)).getText().toString());
        awaitMain(created::get);

        List<RingListDetails> stored = CommonUtils.getRingLists(activity);
        assertEquals(1, stored.size());
        assertEquals("晨跑", stored.get(0).getRingtoneName());
        assertEquals(stored.get(0).getId(), serverLists().getJSONObject(0).getString("id"));
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void anEmptyNameIsRefused() {
        CreateRingDialog dialog = dialog("");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入铃单名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverLists().length());
        assertTrue(CommonUtils.getRingLists(activity).isEmpty());
        assertFalse(created.get());
        assertTrue(dialog.dialog.isShowing());
    }
}
