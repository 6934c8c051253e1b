/*
 * Tests VipPayActivity, PayActivity and VipSignActivity against the test backend and the
 * TestBilling paid switch, after setUp starts the backend, runs the app's SDK init and logs in a
 * visitor. Each test opens its screen through open, which keeps the controller so that tearDown
 * can destroy it and set TestBilling back to unpaid. Alipay is made resolvable by registering an
 * activity that answers alipays view intents. WeChat is made resolvable by installing its package,
 * after which answerFromWeChat waits for the started WXPayEntryActivity intent and builds that
 * activity so the payment answer reaches the pay screen. The checks are the toast text, the result
 * code 201 and the ordered member type or order number.
 */
package com.solritec.quanmin.activity;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.wxapi.WXPayEntryActivity;
import com.solritec.quanmin.net.TestBackend;
import com.svkj.lib_trackz.TestBilling;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The screens without a layout: the pay screen orders the monthly package as soon as it opens, and the signing
 * screen asks for the auto-renew signing; both end unpaid with result 201. The order pay screen orders the
 * chosen package at the server and ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayAndSignActivityTest {
    @Rule
    public final FreshApp fresh = new FreshApp();
    /**
     * Holds only the most recently opened screen's controller. A test that opens a second screen
     * destroys the first one itself.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        // The visitor id from the backend becomes the user id that orders and signings are placed
        // for.
        MyApplication.setUserId(TestBackend.loginVisitor());
    }

    @After
    public void tearDown() {
        // TestBilling's paid flag is static, so it is reset here, or the next test would start
        // paid.
        TestBilling.setPaid(false);
        // Every test in this class opens a screen through open, so the controller is set by the
        // time this runs.
        controller.destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen's opening work, such as ordering on
        // create, has begun before open returns.
        ActivityController<T> built = Robolectric.buildActivity(type, intent).setup();
        controller = built;
        return built.get();
    }

    @Test
    public void thePayScreenOrdersTheMonthlyPackageAndEndsUnpaid() {
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "Pay");
        // Registers an activity with an alipays VIEW filter so that an Alipay app resolves, which
        // the pay screen checks before it pays by Alipay.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
        // A blank user info is present so the screen has a user to read.
        MyApplication.setUserInfo(new UserInfo());
        VipPayActivity activity = open(VipPayActivity.class, new Intent());
        // The order and its answer run asynchronously, so the test waits until the screen finishes
        // itself.
        awaitMain(activity::isFinishing);
        // memberType "4" is the package the screen ordered as soon as it opened.
        assertEquals("4", activity.getMember().memberType);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(201, shadowOf(activity).getResultCode());
    }

    @Test
    public void anOrderPlacedForWeChatIsAnsweredUnpaidAndEndsThePayScreen() {
        installWeChat();
        // With TestBilling paid the order is placed, yet the WeChat answer still ends the screen
        // as "支付失败" with result 201.
        TestBilling.setPaid(true);
        MyApplication.setUserInfo(new UserInfo());
        VipPayActivity activity = open(VipPayActivity.class, new Intent());
        // Waits for the package to load, after which the WeChat order goes out.
        awaitMain(() -> activity.getMember() != null);
        answerFromWeChat();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(201, shadowOf(activity).getResultCode());
    }

    @Test
    public void theOrderPayScreenOrdersAtTheServerAndEndsUnpaidByAlipayAndByWeChat() {
        // payType 1 takes the Alipay way. The second screen below is opened without a payType and
        // with WeChat installed.
        PayActivity alipay = open(PayActivity.class, new Intent().putExtra("memberType", "4").putExtra("payType", 1));
        awaitMain(alipay::isFinishing);
        assertNotNull(alipay.orderNo);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // open replaces controller and tearDown destroys only the last one, so the first screen is
        // destroyed here. The toast is reset so the next check sees only the second screen's
        // toast.
        controller.destroy();
        ShadowToast.reset();
        installWeChat();
        PayActivity weChat = open(PayActivity.class, new Intent().putExtra("memberType", "4"));
        answerFromWeChat();
        assertNotNull(weChat.orderNo);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(weChat.isFinishing());
    }

    /** Installs a WeChat package, which the WeChat stand-in asks for before it takes a payment. */
    static void installWeChat() {
        // Only the package name is set; that is enough for the package manager to report WeChat as
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Opens the page WeChat opens with its payment answer, which posts it to the VIP screens. */
    static void answerFromWeChat() {
        // The WeChat call starts its activity from the application context, so the intent is read
        // from the application's shadow, not the screen's.
        awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXPayEntryActivity from the answer intent runs its create, which passes the
        // payment answer on to the open pay screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    @Test
    public void signingIsRefusedUnpaid() {
        // With TestBilling unpaid the signing is refused during setup itself, so the checks need
        // no wait.
        VipSignActivity activity = open(VipSignActivity.class, new Intent());
        assertEquals("签约失败", ShadowToast.getTextOfLatestToast());
        assertEquals(201, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSignedReturnThroughTheSvkjLinkRefreshesTheUser() {
        TestBilling.setPaid(true);
        VipSignActivity activity = open(VipSignActivity.class, new Intent().putExtra("isGuide", true));
        // With isGuide true and TestBilling paid, the screen starts the signing page for result
        // with request code 10001.
        ShadowActivity.IntentForResult signing = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, signing.requestCode);
        controller.destroy();
        // A new VipSignActivity opened with the signing intent acts as the return from the signing
        // link, and it shows "签约成功！" straight away.
        VipSignActivity back = open(VipSignActivity.class, signing.intent);
        assertEquals("签约成功！", ShadowToast.getTextOfLatestToast());
        awaitMain(back::isFinishing);
        assertNotNull(MyApplication.getUserInfo());
        // The user is fetched again after the return; it is present but still not VIP.
        assertFalse(MyApplication.getUserInfo().isVip());
    }
}
