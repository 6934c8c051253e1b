/*
 * Checks settings-related screens: which screen each row opens and with which type extra, that the
 * permission page sends the user to the system write-settings page, how PermissionBuilder splits
 * runtime permissions from settings-page ones, which text each web page type loads, that switches
 * keep their state across a restart, and that feedback is refused when blank and sent otherwise.
 * Each test builds its screens fresh with Robolectric and reads the started intents from the
 * shadows.
 */
package com.solritec.quanmin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.solritec.quanmin.R;
import com.solritec.quanmin.net.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import app.permission.PermissionBuilder;
import app.permission.request.PermissionRequest;
import app.utils.ToastUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {

    /** Clicks the view and returns the intent the activity started. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null if the click started nothing, so the caller's next use of the intent fails
        // the test.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Declared in the manifest, or the tap would end in ActivityNotFoundException.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
    }

    @Test
    public void settingAndPrivacyRowsOpenTheirScreens() {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent agreement = click(setting, R.id.tv_agreement);
        assertOpens(WebViewActivity.class, agreement);
        // The agreement row opens the web page with type 0; the -1 default shows a missing extra
        // as a failure.
        assertEquals(0, agreement.getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        assertOpens(SuggestionActivity.class, click(setting, R.id.tv_suggestion));
        assertOpens(TeenagerActivity.class, click(setting, R.id.tv_teenager));
        assertOpens(AboutUsActivity.class, click(setting, R.id.tv_about));
        assertOpens(SecretSettingActivity.class, click(setting, R.id.tv_secret));
        // The account screen is compared by class name only and is not resolved against the
        // manifest.
        assertEquals("com.solritec.quanmin.activity.AccountActivity", click(setting, R.id.tv_account).getComponent().getClassName());

        Activity secret = Robolectric.buildActivity(SecretSettingActivity.class).setup().get();
        // The secret settings rows open the web page with types 4 and 5.
        assertEquals(4, click(secret, R.id.tv_secret_web).getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        assertEquals(5, click(secret, R.id.tv_secret_web_view).getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        assertOpens(PermissionSettingActivity.class, click(secret, R.id.tv_permission));
        // The close button finishes the secret settings screen.
        secret.findViewById(R.id.tv_close).performClick();
        assertTrue(secret.isFinishing());

        Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertOpens(SuggestionActivity.class, click(contact, R.id.tv_feedback));
    }

    @Test
    public void permissionRowsOpenSystemSettings() {
        // The permission rows are children of the content's root LinearLayout; child 2 is the one
        // that opens write settings.
        android.widget.LinearLayout list = (android.widget.LinearLayout) ((android.view.ViewGroup)
                Robolectric.buildActivity(PermissionSettingActivity.class).setup().get().findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(2).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next.getAction());
    }

    private static String shownText(int type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // launch builds the intent, and the page is then started with that intent, so its extras
        // match a real launch.
        WebViewActivity.launch(from, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        View content = ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The page's content root is the WebView itself; the data of the last loadDataWithBaseURL
        // call is the text shown.
        return shadowOf((android.webkit.WebView) content).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aPermissionRequestSplitsSettingsPagePermissionsFromRuntimeOnes() {
        PermissionRequest request = new PermissionBuilder(Robolectric.buildActivity(FragmentActivity.class).setup().get())
                .createRequest(Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera and storage permissions come back as normal runtime ones, while WRITE_SETTINGS,
        // which is granted on a settings page, is special; sets are compared, so order does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)), request.getNormalPermissions());
        assertEquals(Collections.singleton(Manifest.permission.WRITE_SETTINGS), request.getSpecialPermissions());
    }

    @Test
    public void agreementPagesShowTheirTexts() {
        Application app = RuntimeEnvironment.getApplication();
        // Types 0 and 2 show the user agreement, and types 1 and 5 the privacy policy; contains
        // allows extra markup around the text.
        assertTrue(shownText(0).contains(ToastUtils.getUserAgreement(app)));
        assertTrue(shownText(1).contains(ToastUtils.getPrivacyPolicy(app)));
        assertTrue(shownText(2).contains(ToastUtils.getUserAgreement(app)));
        assertTrue(shownText(5).contains(ToastUtils.getPrivacyPolicy(app)));
    }

    private static <T extends SwitchActivity> void assertSwitchKept(Class<T> screen, boolean initially) {
        // The first screen flips the switch and is fully destroyed; a new screen must show the
        // flipped state, so the state is stored outside the activity.
        ActivityController<T> first = Robolectric.buildActivity(screen).setup();
        SwitchCompat switchView = first.get().switchView;
        assertEquals(initially, switchView.isChecked());
        switchView.setChecked(!initially);
        first.pause().stop().destroy();
        assertEquals(!initially, Robolectric.buildActivity(screen).setup().get().switchView.isChecked());
    }

    @Test
    public void switchesKeepTheirStateAcrossARestart() {
        // The push switch starts on and the teenager switch starts off.
        assertSwitchKept(PushSwitchActivity.class, true);
        assertSwitchKept(TeenagerActivity.class, false);
    }

    @Test
    public void feedbackReachesTheServerAndEmptyTextIsRefused() throws Exception {
        TestBackend.start();
        TestBackend.loginVisitor();
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("   ");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_content)).setText("铃声分类太少");
        activity.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after the backend has answered, so the test polls until it
        // does.
        TestBackend.awaitMain(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
