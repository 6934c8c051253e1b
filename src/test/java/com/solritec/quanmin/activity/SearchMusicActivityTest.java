/*
 * Opens the song results screen with the keyword "小满" and checks that its rows play, like and set
 * the ringtone, and that an operation asks for all-files access before the storage runtime
 * permission. setUp starts the backend, logs a visitor in and waits until the adapter holds both
 * songs, so every test begins with s2 and s7 shown.
 */
package com.solritec.quanmin.activity;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.EB_SetRing;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.net.ServerApi;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ringtone.category.CommonUtils;

/**
 * The song results page for "小满" (海边的风 s2, 心动节拍 s7) with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchMusicActivityTest {

    /**
     * Collects EB_SetRing events posted on the default EventBus; the handler is public, as
     * EventBus requires of subscriber methods.
     */
    public static class SetRingRecorder {
        final List<EB_SetRing> events = new ArrayList<>();

        @Subscribe
        public void onSetRing(EB_SetRing event) {
            events.add(event);
        }
    }

    private SearchMusicActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.loginVisitor();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMusicActivity.class).putExtra("keyword", "小满");
        activity = Robolectric.buildActivity(SearchMusicActivity.class, intent).setup().get();
        awaitMain(() -> activity.adapter.data.size() == 2);
    }

    private View row(int position, int id) {
        // Idling first lets the list lay out, so the view holder for the position exists.
        ShadowLooper.idleMainLooper();
        View row = ((RecyclerView) activity.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private String played() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), intent.getComponent().getClassName());
        // Every play hands over the full two-song result list along with the tapped song.
        assertEquals(2, ((List<?>) intent.getSerializableExtra("musicBeanList")).size());
        return ((MusicBean) intent.getSerializableExtra("musicBean")).getId();
    }

    @Test
    public void rowsPlayLikeAndSetTheRingtone() {
        // Tapping the whole row and tapping its play button both start the player.
        row(0, 0).performClick();
        assertEquals("s2", played());
        row(1, R.id.ll_play).performClick();
        assertEquals("s7", played());

        MusicBean song = activity.adapter.data.get(1);
        row(1, R.id.ll_like).performClick();
        awaitMain(song::isLike);
        assertEquals("已收藏", ((TextView) row(1, R.id.ll_like)).getText().toString());
        AtomicReference<Object> answer = new AtomicReference<>();
        // A fresh search for "心动" reads the like back from the backend.
        ServerApi.searchMusic("心动", 1, TestBackend.listener(answer));
        awaitMain(() -> answer.get() != null);
        assertTrue(((MusicListBean) answer.get()).getList().get(0).isLike());

        SetRingRecorder recorder = new SetRingRecorder();
        EventBus.getDefault().register(recorder);
        // The finally block unregisters the recorder even if the click throws, so it does not keep
        // receiving events on the shared default bus.
        try {
            row(1, R.id.ll_set_ring).performClick();
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        assertEquals(1, recorder.events.size());
        assertEquals(song.getId(), recorder.events.get(0).id);
        assertEquals(song.getAudioUrl(), recorder.events.get(0).audioUrl);
        // Setting the ringtone posts one event with type 7 and the song's id and URL, and records
        // the song as the newest play-history entry.
        assertEquals(7, recorder.events.get(0).type);
        assertEquals(song.getId(), CommonUtils.getAudioHistories(activity).get(0).getId());
    }

    @Test
    public void anOperationAsksForAllFilesThenStorageAccess() {
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // All-files access (API 30+) is checked on the shared storage's first folder.
        ShadowEnvironment.addExternalDir("external");
        // Only all-files access is denied here, so the prompt leads to the all-files settings
        // page.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        row(0, R.id.ll_download).performClick();
        ShadowLooper.idleMainLooper();
        // This screen's prompt is tagged "dialog"; confirming it opens the system page asked for.
        activity.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper();

        // With all-files access now allowed, the next prompt leads to the storage runtime request,
        // code 10001.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        row(0, R.id.ll_share).performClick();
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denied storage answer ends the operation with the failure toast.
        activity.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("获取权限失败，请允许存储权限后再试", ShadowToast.getTextOfLatestToast());
    }
}
