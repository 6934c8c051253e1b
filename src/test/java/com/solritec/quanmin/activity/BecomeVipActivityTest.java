package com.solritec.quanmin.activity;

import static com.solritec.quanmin.net.TestBackend.awaitMain;
import static com.solritec.quanmin.net.TestBackend.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.TestBackend;
import com.svkj.lib_trackz.TestBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The VIP screen: it lists the backend stand-in's packages, and its pay button orders the chosen one through the
 * billing stand-in, which leaves it unpaid unless a test switches it to paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BecomeVipActivityTest {
    private ActivityController<BecomeVipActivity> controller;
    private BecomeVipActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        controller = Robolectric.buildActivity(BecomeVipActivity.class).setup();
        activity = controller.get();
        awaitMain(() -> !activity.vipPackages.isEmpty());
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        TestBilling.setPaid(false);
        controller.destroy();
    }

    private void pay() {
        activity.findViewById(2131297735).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsTheServersPackagesAndSwitchesPayChannel() {
        assertEquals(4, activity.vipPackages.size());
        assertEquals("连续包月", activity.vipPackages.get(0).memberName);
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.wxPayButton.isSelected());
        activity.aliPayButton.performClick();
        // Lets the debouncing click listener re-enable clicks, as it does after each click.
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.payType);
        assertTrue(activity.aliPayButton.isSelected());
        assertFalse(activity.wxPayButton.isSelected());
    }

    @Test
    public void payingEndsUnpaidAndTheUserStaysNonVip() {
        String userId = TestBackend.loginVisitor();
        pay();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.getUserInfo(userId, listener(answer));
        awaitMain(() -> answer.get() != null);
        assertFalse(((UserInfo) answer.get()).isVip());
    }

    @Test
    public void aPaidOrderAnswersOkSoTheHostRetries() {
        TestBilling.setPaid(true);
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, activity.vipAdapter.selectedPosition);
        pay();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }
}
