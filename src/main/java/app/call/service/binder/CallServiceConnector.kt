/*
 * Delivers an intent to CallListenerService, either straight through a cached binder or by binding
 * the service to get one. callServiceBinder is the only state, and it is shared by every call and
 * set from onServiceConnected. The service is reached only through the binder's weak reference, so
 * a cached binder is usable only while that reference still resolves. Each new bind is released as
 * soon as the intent has been handed over.
 */
package app.call.service.binder

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.solritec.quanmin.MyApplication

object CallServiceConnector {
    /**
     * Set only when the connected binder is a CallServiceBinder and never cleared here, so a stale
     * binder shows up as an empty weak reference rather than as null.
     */
    var callServiceBinder: CallServiceBinder? = null

    fun bindCallService(intent: Intent) {
        val application: Application = MyApplication.getInstance()
        try {
            Log.d("TEL-TaskService::", "bindCallService: callServiceBinder: $callServiceBinder")
            // A binder that still holds its service means the service is running, so the intent
            // goes straight to handleIntent without binding. Once the service is destroyed or
            // collected, the service is bound again.
            if (null != callServiceBinder && callServiceBinder!!.service?.get() != null) {
                callServiceBinder!!.service?.get()?.handleIntent(intent)
            } else {
                // BIND_AUTO_CREATE starts the service if it is not running.
                application.bindService(intent, object : ServiceConnection {
                    override fun onServiceConnected(
                        componentName: ComponentName,
                        iBinder: IBinder
                    ) {
                        Log.d(
                            "TEL-TaskService::",
                            "onServiceConnected: " + iBinder.javaClass.name
                        )
                        if (iBinder is CallServiceBinder) {
                            callServiceBinder = iBinder
                            // If the binder's weak reference is null or already cleared, the
                            // intent is dropped without an error.
                            iBinder.service?.get()?.handleIntent(intent)
                        }

                        try {
                            // Unbinding right after the handoff releases this bind; later calls
                            // reuse the cached binder only while its service is still reachable.
                            application.unbindService(this)
                        } catch (ex: Exception) {
                            Log.d(
                                "TEL-TaskService::",
                                "onServiceConnected: " + ex.message
                            )
                        }
                    }

                    override fun onServiceDisconnected(componentName: ComponentName) {
                        Log.d("TEL-TaskService::", "onServiceDisconnected: ")
                    }
                }, Context.BIND_AUTO_CREATE)
            }
        } catch (e: SecurityException) {
            // A SecurityException from bindService is only logged, and the intent is not
            // delivered.
            Log.e("TEL-TaskService::", "bindCallService: ", e)
        }
    }
}
