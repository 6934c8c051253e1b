/*
 * Ignores any other action, and does nothing if the package has no launchable activity.
 */
package com.solritec.quanmin.call.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Tap on the call service's notification ("com.ACTION_NOTIFICATION_CLICK"): opens the app.
 */
class NotificationBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.ACTION_NOTIFICATION_CLICK") return
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // NEW_TASK is required because a receiver's context is not an activity.
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
