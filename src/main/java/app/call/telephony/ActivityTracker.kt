/*
 * Receives each activity lifecycle callback once registered with an Application, and keeps a
 * private LinkedList of activities; every callback shown here does nothing with the activity or
 * bundle it gets.
 */
package app.call.telephony

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    private val activityStack = LinkedList<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
