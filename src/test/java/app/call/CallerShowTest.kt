/*
 * Drives the caller-show feature through Robolectric: the permission page, the binding of
 * CallListenerService, and the ringing window with its answer and hang-up buttons. Each test
 * starts with every needed grant, the overlay permission, NotificationService enabled as a
 * notification listener, and a video path stored under sp_video_key. After each test the prefs,
 * the bound binder and the application instance are cleared, because they are static and would
 * otherwise carry into the next test. The shadow below counts TelecomManager calls instead of
 * letting them reach a real call.
 */
package app.call

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import app.call.launcher.FragmentLauncher
import app.call.notification.FloatingWindowManager
import app.call.phone.CallStateListener
import app.call.service.binder.CallServiceConnector
import app.call.telephony.SuperCallPrefs
import com.solritec.quanmin.MyApplication
import com.solritec.quanmin.R
import com.solritec.quanmin.call.fragment.PermissionFragment
import com.solritec.quanmin.call.middle.ModuleActivity
import com.solritec.quanmin.call.service.CallListenerService
import com.solritec.quanmin.call.service.NotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowTelecomManager
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Records what PhoneCallUtil asks of TelecomManager. */
@Implements(TelecomManager::class)
class RecordingTelecomManager : ShadowTelecomManager() {
    @Implementation
    public override fun acceptRingingCall() {
        accepted++
    }

    @Implementation
    override fun endCall(): Boolean {
        ended++
        return true
    }

    companion object {
        /**
         * The counters live in the companion, so they outlast a single test, and the ringing test
         * zeroes them before it counts.
         */
        var accepted = 0
        var ended = 0
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingTelecomManager::class])
class CallerShowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val video = "/sdcard/Movies/caller.mp4"

    @Before
    fun grantAll() {
        shadowOf(app).grantPermissions(
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS
        )
        ShadowSettings.setCanDrawOverlays(true)
        // The secure setting lists NotificationService's flattened component name, which is how
        // Android records an enabled notification listener.
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotificationService::class.java).flattenToString()
        )
        SuperCallPrefs.prefs.edit().putString("sp_video_key", video).commit()
    }

    @After
    fun reset() {
        SuperCallPrefs.prefs.edit().clear().commit()
        CallServiceConnector.callServiceBinder = null
        MyApplication.instance = null
    }

    private fun permissionPage(): ModuleActivity {
        // The intent that FragmentLauncher starts from the opener is caught and built into a
        // ModuleActivity, which hosts PermissionFragment for the test.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        FragmentLauncher.startActivity(opener, PermissionFragment(), null)
        val intent = shadowOf(opener).nextStartedActivity
        return Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get()
    }

    @Test
    fun everyGrantWithStoredVideoStartsCallServiceInForeground() {
        val service = Robolectric.buildService(CallListenerService::class.java).create().get()
        // Robolectric answers a bind of this intent with the created instance's binder, so the
        // page's bind reaches this service and not a new one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, CallListenerService::class.java),
            ComponentName(app, CallListenerService::class.java), service.onBind(Intent())
        )

        val page = permissionPage()
        // Idling the main looper runs posted work, such as the service connection callbacks,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(page.isFinishing)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        assertTrue(shadowOf(telephony).listener is CallStateListener)
    }

    @Test
    fun anIntentAfterTheServiceWasDestroyedBindsANewOne() {
        // Each pass maps the intent to the next instance and binds again. The second pass succeeds
        // only if a bind made after the first service was destroyed reaches the new instance and
        // puts it in the foreground.
        val services = List(2) { Robolectric.buildService(CallListenerService::class.java).create() }
        for (service in services) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(app, CallListenerService::class.java),
                ComponentName(app, CallListenerService::class.java), service.get().onBind(Intent())
            )
            CallServiceConnector.bindCallService(Intent(app, CallListenerService::class.java))
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(shadowOf(service.get()).lastForegroundNotification)
            service.destroy()
        }
    }

    @Test
    fun missingGrantIsListedAndOpensItsSettingsPage() {
        // Only the overlay grant is withdrawn, so the page stays open and lists exactly one row.
        ShadowSettings.setCanDrawOverlays(false)

        val page = permissionPage()
        val list = page.findViewById<LinearLayout>(R.id.call_permission_list)!!

        assertFalse(page.isFinishing)
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0) as TextView
        assertEquals(app.getString(R.string.call_permission_overlay), row.text.toString())
        row.performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(page).nextStartedActivity.action)
    }

    @Test
    fun ringingShowsNumberAndStoredVideoUntilIdle() {
        val service = Robolectric.buildService(CallListenerService::class.java).create().get()
        // handleIntent is called directly, so the service listens for the call state without going
        // through the binder.
        service.handleIntent(Intent(app, CallListenerService::class.java))
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        RecordingTelecomManager.accepted = 0
        RecordingTelecomManager.ended = 0

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000")

        // single() fails unless exactly one window was added, and that window must hold the
        // ringing number and the stored video path.
        val window = windows.views.single()
        assertEquals("13800138000", window.findViewById<TextView>(R.id.call_number)!!.text.toString())
        assertEquals(video, shadowOf(window.findViewById<VideoView>(R.id.call_video)!!).videoPath)
        // Each button is clicked once, so each counter must read one.
        window.findViewById<View>(R.id.call_answer)!!.performClick()
        window.findViewById<View>(R.id.call_hang_up)!!.performClick()
        assertEquals(1, RecordingTelecomManager.accepted)
        assertEquals(1, RecordingTelecomManager.ended)

        // Going back to idle must take the window away. The shared FloatingWindowManager is then
        // hidden so that no window carries into another test.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        assertTrue(windows.views.isEmpty())
        FloatingWindowManager.instance.hideFloatingWindow()
    }
}
