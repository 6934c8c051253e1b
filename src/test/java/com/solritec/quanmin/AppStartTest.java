/*
 * Runs the app's start under Robolectric: starts TestBackend, opens the manifest's launcher
 * activity, accepts its consent dialog, follows the activity it starts into MainActivity, waits
 * until the shown tab's song list has rows, then taps three bottom tabs in turn. Each wait is a
 * TestBackend.awaitMain condition that first calls run, so delayed main-looper work moves on while
 * waiting. print walks a screen's view tree through collect and writes every shown, non-empty
 * TextView text on one line, so each step's screen appears in the test output. Each tab tap must
 * change which fragment is visible.
 */
package com.solritec.quanmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.activity.HomeSplashActivity;
import com.solritec.quanmin.net.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, as the host runs it: the backend stand-in on this machine, the application from the manifest,
 * the launcher activity, the looper. Prints what each screen shows (README: "Start").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Resets MyApplication's static state after the test, since this test starts the real
     * application.
     */
    @Rule
    public FreshApp freshApp = new FreshApp();

    /**
     * One line per screen, texts in view-tree order joined by " | ".
     */
    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any of its ancestors is not visible, so the whole
        // hidden subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so blank labels add no separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first through the children in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void run() {
        // Moves the main looper's clock 100 ms and runs whatever falls due, so delayed posts such
        // as the splash's go on.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static Fragment shownTab(MainActivity main) {
        // Returns the first visible fragment in the manager's list, or null while none is visible
        // yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startsFromTheLauncherToTheRingTabAndItsTabs() throws Exception {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        // Checks that the manifest's application class is the one that was created.
        assertTrue(app instanceof MyApplication);
        // The intent the launcher would send, taken from the manifest's launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class, launcher).setup().get();
        print("splash", splash.getWindow().getDecorView());

        // The consent dialog shows only after asynchronous work, so the test waits for it.
        TestBackend.awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        print("consent dialog", consent.getWindow().getDecorView());
        // Accepting lets the splash go on to start the next activity.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array, so the lambda can hand the intent it found back to the test.
        Intent[] next = new Intent[1];
        TestBackend.awaitMain(() -> {
            run();
            // The started activity is read from the application's shadow, where it is recorded.
            return (next[0] = shadowOf(splash.getApplication()).getNextStartedActivity()) != null;
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        RecyclerView[] songs = new RecyclerView[1];
        TestBackend.awaitMain(() -> {
            run();
            Fragment tab = shownTab(main);
            // Each check needs the one before it: a tab, its view, rv_ring in it, an adapter, at
            // least one item.
            return tab != null && tab.getView() != null
                    && (songs[0] = tab.getView().findViewById(R.id.rv_ring)) != null && songs[0].getAdapter() != null
                    && songs[0].getAdapter().getItemCount() > 0;
        });
        print("main, Ring tab", main.getWindow().getDecorView());

        // tabs and names are parallel arrays: index i of names labels tab i.
        int[] tabs = {R.id.home, R.id.upload, R.id.mine};
        String[] names = {"play page", "Category tab", "Mine tab"};
        Fragment before = shownTab(main);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            run();
            Fragment shown = shownTab(main);
            assertNotNull(shown);
            // Compared with the fragment shown before this tap, so every tap has to change the
            // visible tab.
            assertTrue(names[i] + " not shown", shown != before);
            before = shown;
            print("main, " + names[i], main.getWindow().getDecorView());
        }
    }
}
