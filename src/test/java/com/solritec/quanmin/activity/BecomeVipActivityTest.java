/*
 * Drives BecomeVipActivity and BecomeVipActivityNew against TestBackend under Robolectric. setUp
 * starts the backend, logs a visitor in and opens the screen, then waits until its package list
 * has loaded. Tests pick a package and a channel and click through pay(). They follow the order
 * through WeChat (installWeChat, then answerFromWeChat) or Alipay, and judge the outcome by the
 * latest toast, whether the activity finishes, and the user's VIP state. The paid switches of
 * TestWeChatPay and TestPayments are static, so tearDown sets them back to false before destroying
 * the activity.
 */
package com.solritec.quanmin.activity;

import static com.solritec.quanmin.activity.VipPayAndSignActivityTest.answerFromWeChat;
import static com.solritec.quanmin.activity.VipPayAndSignActivityTest.installWeChat;
import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.FreshApp;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.Net;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import app.ringtone.category.CommonUtils;
import backend.TestPayments;

/**
 * The VIP screen: it lists the backend stand-in's packages, and its pay button creates an order for the chosen
 * one at the stand-in and pays it by WeChat or Alipay, which leave it unpaid unless a test switches them to paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BecomeVipActivityTest {
    @Rule
    public final FreshApp fresh = new FreshApp();
    private ActivityController<BecomeVipActivity> controller;
    private BecomeVipActivity activity;
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        userId = TestBackend.loginVisitor();
        // The id is set before the activity is built, so the screen created on the next line
        // already sees it.
        MyApplication.setUserId(userId);
        controller = Robolectric.buildActivity(BecomeVipActivity.class).setup();
        activity = controller.get();
        // The packages arrive asynchronously. awaitMain blocks until the list is filled, and the
        // idle afterwards runs the posted layout work, so the view holders that tests click exist.
        awaitMain(() -> !activity.vipPackages.isEmpty());
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Without this reset, a test that switched payment to paid would make later tests in the
        // same JVM see paid orders.
        TestWeChatPay.setPaid(false);
        TestPayments.setPaid(false);
        controller.destroy();
    }

    private void pay() {
        // Clicks the view with this id, then drains the main looper so the work the click posts
        // runs before the test goes on.
        activity.findViewById(2131297735).performClick();
        ShadowLooper.idleMainLooper();
    }

    private boolean isVip() {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Asks the server rather than the cached MyApplication user info, so the answer reflects
        // what the backend recorded for userId. The listener stores the reply in answer, and
        // awaitMain polls until it is non-null.
        ServerApi.getUserInfo(userId, listener(answer));
        awaitMain(() -> answer.get() != null);
        return ((UserInfo) answer.get()).isVip();
    }

    @Test
    public void listsTheServersPackagesAndSwitchesPayChannel() {
        assertEquals(4, activity.vipPackages.size());
        assertEquals("季度会员", activity.vipPackages.get(0).memberName);
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        // With WeChat selected by default, the button shows the first package's price (¥40.0
        // here).
        assertEquals("¥40.0 立即开通", ((TextView) activity.findViewById(2131297735)).getText().toString());
        assertTrue(activity.wxPayButton.isSelected());
        activity.aliPayButton.performClick();
        // Lets the debouncing click listener re-enable clicks, as it does after each click.
        ShadowLooper.idleMainLooper();
        // payType becomes 1 once the Alipay button is clicked, and the two buttons' selected
        // states swap.
        assertEquals(1, activity.payType);
        assertTrue(activity.aliPayButton.isSelected());
        assertFalse(activity.wxPayButton.isSelected());
    }

    @Test
    public void theMemberPackageScreenListsAllButTypeFiveWithTypeFourSelectedAndPaysTheTappedOne() {
        BecomeVipActivityNew screen = Robolectric.buildActivity(BecomeVipActivityNew.class).setup().get();
        awaitMain(() -> !screen.memberList.isEmpty());
        ShadowLooper.idleMainLooper();
        // The server's type "5" package is left out, and the rest keep the order "3", "4", "2".
        // selectedPosition 1 is therefore the type "4" entry.
        assertEquals(Arrays.asList("3", "4", "2"), screen.memberList.stream().map(m -> m.memberType).collect(Collectors.toList()));
        assertEquals(1, screen.vipAdapter.selectedPosition);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, screen.vipAdapter.selectedPosition);
        screen.findViewById(R.id.tv_commit).performClick();
        // The commit starts PayActivity for a result, and the intent carries the memberType of the
        // tapped row (position 2 → "2").
        Intent pay = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("memberType"));
    }

    @Test
    public void anOrderPaidByWeChatEndsUnpaidAndTheUserStaysNonVip() {
        installWeChat();
        pay();
        // Waits until the pay flow has started an activity. answerFromWeChat then delivers
        // WeChat's reply, which is unpaid here, so the toast reads 支付失败 and the screen stays open.
        awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        answerFromWeChat();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(isVip());
    }

    @Test
    public void anOrderPaidByAlipayEndsUnpaid() {
        activity.aliPayButton.performClick();
        ShadowLooper.idleMainLooper();
        pay();
        awaitMain(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(isVip());
    }

    @Test
    public void withoutALoginNoOrderIsCreated() {
        // An empty authorization plus Net.get().clear() makes the order request go out without a
        // login. The expected toast is 创建订单失败！.
        CommonUtils.saveAuthorization(activity, "");
        Net.get().clear();
        pay();
        awaitMain(() -> "创建订单失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidOrderMakesTheUserVipAndClosesTheScreen() {
        // Both switches are set, so whichever channel is used reports the order as paid.
        TestWeChatPay.setPaid(true);
        TestPayments.setPaid(true);
        installWeChat();
        // Tapping position 2 moves the selection off its default, so the paid order is for a
        // package other than the first.
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, activity.vipAdapter.selectedPosition);
        pay();
        awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        answerFromWeChat();
        awaitMain(activity::isFinishing);
        // Reads the cached user info, so the screen must have refreshed it after payment before
        // finishing.
        assertTrue(MyApplication.getUserInfo().isVip());
    }
}
