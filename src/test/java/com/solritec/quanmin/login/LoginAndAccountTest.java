/*
 * Robolectric tests for login and the account pages, run against TestBackend started before each
 * test and under the FreshApp rule, with Net cleared after each test. call turns a listener-based
 * ServerApi request into a value by waiting on the main looper until the listener stores an
 * answer. loginPhoneUser does what a phone login leaves behind: it stores the authorization and
 * user id, clears Net so the new authorization is read, then fetches and stores the user info. The
 * tests drive LoginActivity, LoginByWxActivity, AboutUsActivity and AccountActivity through their
 * views and check started intents, toasts and the stored user.
 */
package com.solritec.quanmin.login;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.AboutUsActivity;
import com.solritec.quanmin.activity.AccountActivity;
import com.solritec.quanmin.activity.LoginByWxActivity;
import com.solritec.quanmin.activity.LoginMobileAfterActivity;
import com.solritec.quanmin.activity.WebViewActivity;
import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.main.core.popup.LoginPopup;
import app.ringtone.category.CommonUtils;
import app.ringtone.category.LoginPhoneUtils;
import app.utils.ToastUtils;
import app.video.ads.LoginLauncher;
import app.video.ads.WallpaperApplyHelper;

/**
 * The login paths and the account page against the backend stand-in: one-key login falling back to
 * phone login, a phone login, the WeChat page's links, About us, log out and delete account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndAccountTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Rule
    public FreshApp freshApp = new FreshApp();

    /** Net keeps the authorization it read. */
    @After
    public void tearDown() {
        Net.get().clear();
    }

    /**
     * The request gets an empty reference to fill through TestBackend.listener. The test waits
     * until something is stored and returns it. Callers cast it to the answer type, or, for a
     * refused request, to a String array as in the 404 checks.
     */
    private static Object call(java.util.function.Consumer<AtomicReference<Object>> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(answer);
        awaitMain(() -> answer.get() != null);
        return answer.get();
    }

    /** Logs the phone user of a code in and stores it, as a phone login does; returns its id. */
    private static String loginPhoneUser(String code) {
        // The order matters: the authorization is stored first, and Net is cleared before the user
        // info request so that request reads the new authorization, not one Net read earlier.
        LoginNewBean login = (LoginNewBean) call(a -> ServerApi.loginByPhone(code, listener(a)));
        CommonUtils.setAuthorization(MyApplication.instance, login.getAuthorization());
        MyApplication.setUserId(login.getUserId());
        Net.get().clear();
        MyApplication.setUserInfo((UserInfo) call(a -> ServerApi.getUserInfo(login.getUserId(), listener(a))));
        return login.getUserId();
    }

    /**
     * Each attempt builds a new LoginActivity, fills the phone and code fields and clicks login.
     * It returns at once; callers wait for whatever outcome they check.
     */
    private static LoginActivity tryPhoneLogin(String phone, String code) {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page.binding.etPhone.setText(phone);
        page.binding.etCode.setText(code);
        page.binding.btnLogin.performClick();
        return page;
    }

    @Test
    public void aVisitorsOneKeyLoginFallsBackToPhoneLoginOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A visitor is stored as the current user, which is what sends the apply below to a login
        // page.
        MyApplication.setUserInfo(ToastUtils.fromJson("{\"visitor\":true}", UserInfo.class));
        // with no server config stored yet, the WeChat login page opens
        new WallpaperApplyHelper(host).load("r1", "files/image/i1.png", 2, 1);
        assertEquals(LoginByWxActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        config.setProvinceStatus("1");
        CommonUtils.saveServerConfig(host, config);
        // Once a server config with province status "1" is stored, the same load starts
        // LoginActivity for a result with request code 200.
        new WallpaperApplyHelper(host).load("r1", "files/image/i1.png", 2, 1);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(200, started.requestCode);
        // One plain activity start is taken off the queue. The null peek that follows shows
        // nothing else was started, so the fallback happened once.
        shadowOf(host).getNextStartedActivity();
        assertNull(shadowOf(host).peekNextStartedActivity());

        // A token request the stand-in fails also falls back once, with its progress closed.
        LoginPopup popup = new LoginPopup(host);
        // The popup's login callback is a LoginLauncher over a WallpaperApplyHelper. startLogin's
        // token request fails, and the flow falls back to LoginActivity.
        popup.loginCallback = new LoginLauncher(new WallpaperApplyHelper(host));
        LoginPhoneUtils loginUtils = new LoginPhoneUtils(host, popup);
        loginUtils.startLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).peekNextStartedActivity());
        assertFalse(loginUtils.progressDialog.isShowing());
    }

    @Test
    public void aPhoneLoginMakesThePhoneUserAndShowsTheNumber() {
        TestBackend.loginVisitor();
        // Code 886655 is accepted, so the page finishes with RESULT_OK and starts
        // LoginMobileAfterActivity.
        LoginActivity page = tryPhoneLogin("13800138000", "886655");
        awaitMain(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginMobileAfterActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent the login page started, so it gets the same extras. The test waits
        // until the phone field is filled.
        LoginMobileAfterActivity after = Robolectric.buildActivity(LoginMobileAfterActivity.class, next).setup().get();
        awaitMain(() -> after.et_phone.length() > 0);
        assertEquals("13800138000", after.et_phone.getText().toString());
        UserInfo user = MyApplication.getUserInfo();
        assertTrue(user.isPhoneUser());
        assertFalse(user.isVisitor());
        assertEquals("13800138000", user.getPhoneNo());
    }

    @Test
    public void aWrongOrEmptyNumberOrARefusedCodeKeepsThePage() {
        // A blank number counts as empty, and the button is left enabled so the user can try
        // again.
        LoginActivity empty = tryPhoneLogin(" ", "886655");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.binding.btnLogin.isEnabled());

        // A number starting 12 is rejected as malformed without any request being sent.
        LoginActivity wrong = tryPhoneLogin("12800138000", "886655");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.binding.btnLogin.isEnabled());

        tryPhoneLogin("13800138000", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Code 000000 is refused. The page stays open, the button is enabled again, and no user
        // info is stored.
        LoginActivity refused = tryPhoneLogin("13800138000", "000000");
        awaitMain(() -> refused.binding.btnLogin.isEnabled());
        assertEquals("手机号验证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertNull(MyApplication.getUserInfo());
    }

    @Test
    public void theWeChatLoginPagesAgreementLinksOpenTheirPages() {
        LoginByWxActivity page = Robolectric.buildActivity(LoginByWxActivity.class).setup().get();
        // The agreement text links the user agreement (0) and the privacy policy (1).
        Spanned agreement = (Spanned) page.tv_agreement.getText();
        ClickableSpan[] links = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        for (int type = 0; type < 2; type++) {
            // Each link starts WebViewActivity, with EXTRA_TYPE equal to the link's index: 0 for
            // the agreement, 1 for the privacy policy.
            links[type].onClick(page.tv_agreement);
            Intent web = shadowOf(page).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(type, web.getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        }
    }

    /**
     * Opens a new account page, clicks the given row, confirms in the latest dialog, and waits
     * until the page finishes.
     */
    private static AccountActivity confirmOnAccountPage(int row) {
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class).setup().get();
        page.findViewById(row).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        awaitMain(page::isFinishing);
        return page;
    }

    @Test
    public void aboutUsShowsTheVersionItsPanelAfterTenLogoTapsKeepsItsChoicesAndDeletesTheAccount() {
        String phoneUser = loginPhoneUser("886655");
        // Stored as the splash leaves it.
        CommonUtils.saveServerConfig(MyApplication.instance, new MyAppServerConfigInfo());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号:1.0", about.tv_versionCode.getText().toString());
        // The panel is checked to be hidden before each tap, so it is still hidden after nine taps
        // and shows only after the tenth.
        for (int tap = 0; tap < 10; tap++) {
            assertEquals(View.GONE, about.ll_content.getVisibility());
            about.img_logo.performClick();
        }
        assertEquals(View.VISIBLE, about.ll_content.getVisibility());
        // Choosing ad-close and saving stores value 1 in the server config and closes the page.
        about.rb_ad_close.performClick();
        about.btn_save.performClick();
        assertEquals(1, CommonUtils.getServerConfig(about).getValue());
        assertTrue(about.isFinishing());

        AboutUsActivity again = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // A new About page shows the stored choice.
        assertTrue(again.rb_ad_close.isChecked());
        // This button deletes the account. Afterwards the old user id gets a 404 "用户不存在" from
        // /user/info, and the current user is a visitor.
        again.btn_logOff.performClick();
        awaitMain(again::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"404", "用户不存在", "/user/info"},
                (String[]) call(a -> ServerApi.getUserInfo(phoneUser, listener(a))));
        assertTrue(MyApplication.getUserInfo().isVisitor());
    }

    @Test
    public void logOutReturnsToANewVisitor() {
        // Code 112233 also logs a phone user in.
        String phoneUser = loginPhoneUser("112233");
        confirmOnAccountPage(R.id.tv_logOut);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.getUserInfo().isVisitor());
        // Logging out replaces the stored user id with the new visitor's.
        assertNotEquals(phoneUser, CommonUtils.getUserId(MyApplication.instance));
        // The stored authorization is the visitor's.
        assertTrue(((UserInfo) call(a -> ServerApi.getUserInfo(CommonUtils.getAuthorization(MyApplication.instance), listener(a)))).isVisitor());
    }

    @Test
    public void deleteAccountRemovesTheUserAndLogsANewVisitorIn() {
        String phoneUser = loginPhoneUser("886655");
        // Confirming tv_logOff deletes the account, so the old id is then unknown and a new
        // visitor with a different id is stored.
        confirmOnAccountPage(R.id.tv_logOff);
        assertArrayEquals(new String[]{"404", "用户不存在", "/user/info"},
                (String[]) call(a -> ServerApi.getUserInfo(phoneUser, listener(a))));
        assertTrue(MyApplication.getUserInfo().isVisitor());
        assertNotEquals(phoneUser, CommonUtils.getUserId(MyApplication.instance));
    }
}
