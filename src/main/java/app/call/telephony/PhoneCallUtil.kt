/*
 * Answers and ends phone calls by whichever route the Android level allows. On API 28 and up, both
 * actions go through TelecomManager after an ANSWER_PHONE_CALLS check. Below 28, answering falls
 * back to a simulated headset-hook press, and ending uses the phone service binder fetched by
 * reflection. toggleHeadsetHook tries three delivery routes in order, moving to the next only when
 * the previous one throws.
 */
package app.call.telephony

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Build
import android.os.IBinder
import android.telecom.TelecomManager
import android.util.Log
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.solritec.quanmin.MyApplication
import com.solritec.quanmin.call.service.NotificationService
import sdk.call.SdkManager
import telephony.aidl.TelephonyStub

object PhoneCallUtil {
    /**
     * A headset-hook press is the pre-28 way to answer, since TelecomManager.acceptRingingCall
     * exists only from API 26 and this branch covers older levels too.
     */
    fun acceptRingingCall() {
        if (Build.VERSION.SDK_INT >= 28) {
            // "telecom" is the value of Context.TELECOM_SERVICE.
            val telecomManager: TelecomManager =
                MyApplication.getInstance().getSystemService("telecom") as TelecomManager
            // Returns silently without ANSWER_PHONE_CALLS, and the call keeps ringing.
            if (ContextCompat.checkSelfPermission(
                    MyApplication.getInstance(),
                    "android.permission.ANSWER_PHONE_CALLS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            telecomManager.acceptRingingCall()
        } else {
            toggleHeadsetHook()
        }
    }

    /**
     * Fetched when the object is first initialized, so the application instance is read at that
     * moment.
     */
    private val audioManager: AudioManager =
        MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager


    /**
     * Ends the current call. Without the permission on API 28+, or on any failure below 28, it
     * returns without ending the call and without telling the caller.
     */
    fun endCall() {
        Log.d(
            "TEL-PhoneCallUtil",
            "disconnect: "
        )
        var sdkCallbacks: Map<*, *>? = SdkManager.getInstance().callbacks
        // Only the SDK level decides the branch
        if ((Build.VERSION.SDK_INT >= 28
                    && sdkCallbacks?.isEmpty() == false) || Build.VERSION.SDK_INT >= 28
        ) {
            val telecomManager: TelecomManager =
                MyApplication.getInstance().getSystemService("telecom") as TelecomManager
            // Same gate as acceptRingingCall: TelecomManager.endCall needs ANSWER_PHONE_CALLS.
            if (ContextCompat.checkSelfPermission(
                    MyApplication.getInstance(),
                    "android.permission.ANSWER_PHONE_CALLS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            telecomManager.endCall()
        } else {
            // The hidden android.os.ServiceManager.getService("phone") is called by reflection to
            // get the telephony binder, which TelephonyStub wraps to call endCall.
            try {
                val method =
                    Class.forName("android.os.ServiceManager").getMethod(
                        "getService",
                        *arrayOf<Class<*>?>(
                            String::class.java
                        )
                    )
                val phoneBinder = method.invoke(null, *arrayOf<Any>("phone"))
                if (phoneBinder != null) {
                    TelephonyStub.asInterface(phoneBinder as IBinder).endCall()
                    return
                }
                // Reached only when getService returned null. The throw lands in the catch below,
                // so a missing binder ends in a printed stack trace rather than a crash.
                throw NullPointerException("null cannot be cast to non-null type android.os.IBinder")
            } catch (e: Exception) {
                // Any failure here, whether in reflection, the cast or the remote call, is printed
                // and swallowed.
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a headset-hook press (down then up). It tries the telecom media session
     * first, then AudioManager, then ordered broadcasts.
     */
    fun toggleHeadsetHook() {
        try {
            // "media_session" is the value of Context.MEDIA_SESSION_SERVICE.
            val mediaSessionManager = MyApplication.getInstance().getSystemService("media_session")
                ?: throw NullPointerException("null cannot be cast to non-null type android.media.session.MediaSessionManager")
            val activeSessions =
                (mediaSessionManager as MediaSessionManager).getActiveSessions(ComponentName(
                    MyApplication.getInstance(),
                    NotificationService::class.java))
            // getActiveSessions needs notification-listener access for NotificationService.
            // Without it, a SecurityException sends control to the fallback, as does a list with
            // no telecom session.
            if (activeSessions.none { it.packageName == "com.android.server.telecom" })
                throw IllegalStateException("no telecom media session")
            if (!activeSessions.isEmpty()) {
                // The loop stops at the first telecom controller, so exactly one down/up pair is
                // sent.
                for (mediaController: MediaController? in activeSessions) {
                    // Only the telecom session gets the press.
                    if (mediaController!!.getPackageName() == "com.android.server.telecom") {
                        // The down event followed by the up event makes one complete key press.
                        mediaController.dispatchMediaButtonEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK))
                        mediaController.dispatchMediaButtonEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK))
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Second route: AudioManager.dispatchMediaKeyEvent passes the same down/up pair to the
            // current media key handler.
            try {
                val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)
                val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)
                val audioService = MyApplication.getInstance().getSystemService("audio")
                    ?: throw NullPointerException("null cannot be cast to non-null type android.media.AudioManager")
                val manager = audioService as AudioManager
                manager.dispatchMediaKeyEvent(down)
                manager.dispatchMediaKeyEvent(up)
            } catch (ex: Exception) {
                // Last route: two ordered broadcasts, each delivered only to receivers holding
                // CALL_PRIVILEGED. Nothing catches exceptions here, so they reach the caller.
                run {
                    val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
                    intent.putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK))
                    MyApplication.getInstance().sendOrderedBroadcast(
                        intent,
                        "android.permission.CALL_PRIVILEGED"
                    )
                    val intent2 = Intent(Intent.ACTION_MEDIA_BUTTON)
                    intent2.putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK))
                    MyApplication.getInstance().sendOrderedBroadcast(
                        intent2,
                        "android.permission.CALL_PRIVILEGED"
                    )
                }
            }
        }
    }
}
