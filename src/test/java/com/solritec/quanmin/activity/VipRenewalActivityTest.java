/*
 * Tests VipRenewalActivity as opened by the VIP prompt's intent, against the test backend and
 * three paid switches: TestBilling, TestWeChatPay and TestPayments. All three switches are set
 * back to unpaid after each test. setUp starts the backend, runs the SDK init, logs in a visitor
 * and stores the backend's user info, which userInfo fetches by waiting on a listener's answer.
 * open builds the screen from an intent naming VipPopup.VIP_SCREEN and waits for the renewal
 * package before any button is pressed, and payAndAwaitEnd ticks the agreement, pays and waits for
 * the screen to finish. leaveThePromptUnpaid is also used by other test classes whose actions
 * bring up the prompt.
 */
package com.solritec.quanmin.activity;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;
import com.svkj.lib_trackz.TestBilling;
import com.tencent.mm.opensdk.openapi.TestWeChatPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.listeners2.VipPopup;
import app.video.ads.WallpaperApplyHelper;
import backend.TestPayments;

/**
 * The renewal screen that the VIP prompt opens (request 2002): it shows the backend stand-in's renewal package
 * and orders it through the billing stand-in, by Alipay where an Alipay app answers, else by WeChat. Every way
 * ends unpaid: "支付失败", result 2002, and the user stays non-VIP, unless a test sets the stand-ins paid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRenewalActivityTest {
    @Rule
    public final FreshApp fresh = new FreshApp();
    /**
     * Stays null until open, or the last test, builds the screen, which is why tearDown checks it
     * before destroying.
     */
    private ActivityController<VipRenewalActivity> controller;
    private VipRenewalActivity activity;
    /**
     * The account whose info userInfo fetches. The last test replaces it with a signed-in account.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // As after the user's consent: WeChat's api is set up.
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        userId = TestBackend.loginVisitor();
        MyApplication.setUserId(userId);
        MyApplication.setUserInfo(userInfo());
    }

    @After
    public void tearDown() {
        TestBilling.setPaid(false);
        TestWeChatPay.setPaid(false);
        TestPayments.setPaid(false);
        if (controller != null) {
            controller.destroy();
        }
    }

    private UserInfo userInfo() {
        // The listener stores the server's answer here from its callback, and the wait ends once
        // it is set.
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.getUserInfo(userId, listener(answer));
        awaitMain(() -> answer.get() != null);
        // The cast assumes the answer to getUserInfo is a UserInfo.
        return (UserInfo) answer.get();
    }

    private void open() {
        // The screen is opened by the class name in VipPopup.VIP_SCREEN, the name the prompt
        // itself uses, with isGuide false.
        Intent prompt = new Intent().setClassName(RuntimeEnvironment.getApplication(), VipPopup.VIP_SCREEN)
                .putExtra("isGuide", false);
        controller = Robolectric.buildActivity(VipRenewalActivity.class, prompt).setup();
        activity = controller.get();
        // getMember becomes non-null once the renewal package arrives; the pay buttons are pressed
        // only after that.
        awaitMain(() -> activity.getMember() != null);
    }

    /**
     * Registers an activity handling VIEW intents of the alipays scheme, so an Alipay app resolves
     * and the screen pays by Alipay.
     */
    private static void installAlipay() {
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "Pay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
    }

    /** The VIP prompt on host opens this screen for request 2002, which is left unpaid. */
    public static void leaveThePromptUnpaid(Activity host) {
        // The prompt's positive button starts the VIP screen for result, and the idle lets that
        // start run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult vip = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2002, vip.requestCode);
        // Answering RESULT_CANCELED with no data acts as an unpaid return to the host, which then
        // goes on with the action the prompt gated.
        shadowOf(host).receiveResult(vip.intent, Activity.RESULT_CANCELED, null);
    }

    /** Ticks the agreement, which the signed membership (the default config) asks for, and pays. */
    private void payAndAwaitEnd() {
        activity.getBinding().imgAgree.performClick();
        activity.getBinding().btnPay.performClick();
        awaitMain(activity::isFinishing);
    }

    @Test
    public void showsTheRenewalPackageAndPayingByAlipayEndsUnpaid() {
        installAlipay();
        open();
        // memberType "5" and the "首月体验 ¥1.0" label both come from the renewal package the backend
        // serves.
        assertEquals("5", activity.getMember().memberType);
        assertEquals("首月体验 ¥1.0", activity.getBinding().tvOriginalPrice.getText().toString());
        payAndAwaitEnd();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2002, shadowOf(activity).getResultCode());
        // userInfo() fetches again from the server, so this checks the server's record and not
        // only the cached user.
        assertFalse(userInfo().isVip());
    }

    @Test
    public void anOrderPlacedIsStillLeftUnpaidByAlipay() {
        // Even with TestBilling paid, so that the order is placed, the Alipay way ends unpaid and
        // the cached user stays non-VIP.
        TestBilling.setPaid(true);
        installAlipay();
        open();
        payAndAwaitEnd();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getUserInfo().isVip());
    }

    @Test
    public void withoutAlipayWeChatPaysAndWithoutEitherNothingIsOrdered() {
        open();
        activity.getBinding().imgAgree.performClick();
        activity.getBinding().btnPay.performClick();
        // With neither app present, the first tap only shows "未安装支付宝" and the screen stays open
        // with nothing ordered.
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        VipPayAndSignActivityTest.installWeChat();
        // Now that WeChat is installed and billing is paid, the next tap goes by WeChat, and the
        // answer page delivers the unpaid result.
        TestBilling.setPaid(true);
        activity.getBinding().btnPay.performClick();
        VipPayAndSignActivityTest.answerFromWeChat();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2002, shadowOf(activity).getResultCode());
    }

    @Test
    public void theSignedMembershipAsksForTheAgreementTickFirst() {
        installAlipay();
        open();
        // Without the agreement ticked, the tap stops at the agreement toast; payAndAwaitEnd then
        // ticks the agreement and pays.
        activity.getBinding().btnPay.performClick();
        assertEquals("请充分阅读会员协议与自动续费规则并勾选", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        payAndAwaitEnd();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidByWeChatTheUserBecomesVipAndTheGatedActionRunsWithoutTheAd() throws Exception {
        // With all three switches paid, the order, the WeChat payment and the payment check all
        // succeed.
        TestBilling.setPaid(true);
        TestWeChatPay.setPaid(true);
        TestPayments.setPaid(true);
        VipPayAndSignActivityTest.installWeChat();
        // a signed-in account (a visitor is sent to login first), used by no other test, as it becomes VIP
        userId = TestBackend.loginByWx(1, "wx-code-2");
        MyApplication.setUserId(userId);
        MyApplication.setUserInfo(userInfo());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper runs on a plain host. load brings up the VIP prompt, whose positive button
        // starts the renewal screen.
        WallpaperApplyHelper helper = new WallpaperApplyHelper(host);
        helper.load("r1", TestBackend.start() + "files/audio/s9.wav", 5, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The prompt starts the screen from the application context, so its intent is taken from
        // the application's shadow.
        controller = Robolectric.buildActivity(VipRenewalActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        activity = controller.get();
        awaitMain(() -> activity.getMember() != null);
        activity.getBinding().imgAgree.performClick();
        activity.getBinding().btnPay.performClick();
        VipPayAndSignActivityTest.answerFromWeChat();
        awaitMain(activity::isFinishing);
        assertEquals(2002, shadowOf(activity).getResultCode());
        assertTrue(MyApplication.getUserInfo().isVip());
        // After the user becomes VIP, retryLoad downloads without the reward ad, so "下载成功！"
        // appears and rewarded stays false.
        helper.retryLoad();
        awaitMain(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(helper.rewarded);
    }
}
