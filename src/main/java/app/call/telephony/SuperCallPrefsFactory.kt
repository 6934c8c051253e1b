/*
 * Supplies the lazy initializer for SuperCallPrefs. Invoking it opens the application instance's
 * private "super_call" SharedPreferences.
 */
package app.call.telephony

import android.content.Context
import android.content.SharedPreferences
import com.solritec.quanmin.MyApplication

object SuperCallPrefsFactory : () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        return MyApplication.getInstance().getSharedPreferences(
            "super_call",
            Context.MODE_PRIVATE
        )
    }
}
