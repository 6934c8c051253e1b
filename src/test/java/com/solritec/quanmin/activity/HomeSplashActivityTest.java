/*
 * Follows HomeSplashActivity from the launcher intent the manifest resolves for the package,
 * against TestBackend. With no stored agreement, a consent AlertDialog appears. Its positive
 * button stores the agreement, starts the SDKs and leads to MainActivity with a visitor token
 * saved. Its negative button calls System.exit, which a temporary SecurityManager turns into an
 * exception. With the agree flag already in the JUZHEN_WALLPAPER_NEW_DATA preferences, no dialog
 * shows, and a stored token the server rejects is replaced by a new visitor's.
 */
package com.solritec.quanmin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.net.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ringtone.category.CommonUtils;

/** The start: the launcher from the manifest, consent, a visitor, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeSplashActivityTest {
    @Rule
    public FreshApp freshApp = new FreshApp();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private HomeSplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // hence the assert. The intent is then handed to the splash, so it starts as if launched
        // from the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        ActivityController<HomeSplashActivity> controller = Robolectric.buildActivity(HomeSplashActivity.class, launcher);
        return controller.setup().get();
    }

    private static Intent awaitNextStarted() {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // the splash ad keeps the screen for its time, so the clock runs on while waiting
        TestBackend.awaitMain(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the intent it returns, so it is kept in next[0] for
            // the caller instead of being fetched again.
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    @Test
    public void freshInstallAsksConsentThenEntersAsVisitor() {
        HomeSplashActivity splash = launch();
        TestBackend.awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(CommonUtils.isAgree(splash));

        // The agreement must be stored synchronously by this click, since only one looper idle
        // runs before it is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CommonUtils.isAgree(splash));
        Intent main = awaitNextStarted();
        assertEquals("com.solritec.quanmin.MainActivity", main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the visitor the splash logged in is stored
        assertNotNull(CommonUtils.getToken(splash));
        assertNotNull(MyApplication.getUserInfo());
        assertNotNull(MyApplication.wxApi);
    }

    @Test
    public void refusingConsentEndsTheApp() {
        HomeSplashActivity splash = launch();
        TestBackend.awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, so the app's System.exit surfaces here as an exception instead of
        // ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Overridden as a no-op so that every other permission check passes and only exit is
            // refused.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Reached only if the click and the queued work ran without calling System.exit.
            throw new AssertionError("refusing didn't end the app");
        } catch (SecurityException expected) {
            // The status in the message shows the app exited with 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even when an assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(before);
        }
        assertTrue(splash.isFinishing());
        assertFalse(CommonUtils.isAgree(splash));
        assertNull(MyApplication.wxApi);
    }

    @Test
    public void storedAgreementGoesStraightOn() {
        // Committed before launch, so the splash skips the dialog and goes straight on, as on a
        // later run.
        RuntimeEnvironment.getApplication().getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", 0)
                .edit().putBoolean("agree", true).commit();
        HomeSplashActivity splash = launch();
        Intent main = awaitNextStarted();
        assertEquals("com.solritec.quanmin.MainActivity", main.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsIsDroppedForANewVisitor() {
        RuntimeEnvironment.getApplication().getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", 0)
                .edit().putBoolean("agree", true).commit();
        // TestBackend never issued this token, so the splash's check of it fails and it must log a
        // new visitor in.
        CommonUtils.saveAuthorization(RuntimeEnvironment.getApplication(), "token-of-a-deleted-user");
        HomeSplashActivity splash = launch();
        Intent main = awaitNextStarted();
        assertEquals("com.solritec.quanmin.MainActivity", main.getComponent().getClassName());
        assertNotEquals("token-of-a-deleted-user", CommonUtils.getToken(splash));
        assertTrue(MyApplication.getUserInfo().isVisitor());
    }
}
