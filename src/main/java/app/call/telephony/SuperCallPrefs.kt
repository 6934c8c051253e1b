/*
 * Exposes the "super_call" preferences, which are opened lazily the first time prefs is read.
 */
package app.call.telephony

import android.content.SharedPreferences

object SuperCallPrefs {
    @JvmField
    val spDelegate: Lazy<SharedPreferences> = lazy(SuperCallPrefsFactory)
    val prefs by spDelegate
}
