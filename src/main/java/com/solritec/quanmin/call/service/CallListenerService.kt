package com.solritec.quanmin.call.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import app.call.notification.CallNotificationManager
import app.call.phone.CallStateListener
import app.call.service.binder.CallServiceBinder
import java.lang.ref.WeakReference

/**
 * Caller-show service. CallServiceConnector binds it and hands it an intent; the first one makes it
 * a started foreground service (so it outlives the unbind) and registers CallStateListener, which
 * shows the floating window on an incoming call.
 */
class CallListenerService : Service() {
    private val binder = CallServiceBinder().also { it.service = WeakReference(this) }
    private var callStateListener: CallStateListener? = null

    override fun onBind(intent: Intent): IBinder = binder

    fun handleIntent(intent: Intent) {
        Log.d("TEL-CallListenerService::", "handleIntent: ${intent.component}")
        if (callStateListener != null) return
        try {
            CallNotificationManager.channelHelper.getInstance().buildCallNotification(this)?.let {
                startForeground(NOTIFICATION_ID, it)
            }
            startService(Intent(this, CallListenerService::class.java))
        } catch (e: Exception) {
            // Refused while the app is in the background: the listener still runs while bound.
            Log.e("TEL-CallListenerService::", "handleIntent: ", e)
        }
        val listener = CallStateListener(this)
        @Suppress("DEPRECATION")
        (getSystemService(TELEPHONY_SERVICE) as TelephonyManager)
            .listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
        callStateListener = listener
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        @Suppress("DEPRECATION")
        (getSystemService(TELEPHONY_SERVICE) as TelephonyManager)
            .listen(callStateListener, PhoneStateListener.LISTEN_NONE)
        callStateListener = null
        // CallServiceConnector binds a new service once this one is gone.
        binder.service = null
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 1001
    }
}
