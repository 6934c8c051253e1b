package com.solritec.quanmin.mine;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solritec.quanmin.net.ServerApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** For the Mine tab's tests: a fragment in a plain activity, uploads to the backend stand-in, laid-out views. */
public final class MineTestSupport {
    private MineTestSupport() {
    }

    /** Shows the fragment in a plain FragmentActivity, as MainActivity shows its tabs. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Uploads a file of the given type (0 video, 1 image) as the picker's upload does; returns its name. */
    public static String upload(int type, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), Files.readAllBytes(new File("stubs/backend/sample.mp4").toPath()));
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.uploadPicture(type, file, listener(answer));
        awaitMain(() -> answer.get() != null);
        return name;
    }

    /** Measures and lays the view out at a phone's size, so lists bind their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static View child(ViewGroup group, int index) {
        layout(group);
        return group.getChildAt(index);
    }
}
