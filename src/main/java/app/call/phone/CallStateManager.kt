/*
 * Singleton that shows the caller overlay for a ringing number. It always forces the show, so a
 * new ring replaces an overlay already on screen.
 */
package app.call.phone

import android.text.TextUtils
import app.call.notification.FloatingWindowManager

/**
 * 电话状态管理类
 */
class CallStateManager {
    companion object {
        /**
         * 单例实例
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CallStateManager()
        }
    }

    /**
     * 显示主叫者号码
     */
    fun showCallerNumber(phoneNumber: String?) {
        // Null or empty numbers are shown as "未知".
        if (!TextUtils.isEmpty(phoneNumber)) {
            FloatingWindowManager.instance.showFloatingWindow(phoneNumber, true)
        } else {
            FloatingWindowManager.instance.showFloatingWindow("未知", true)
        }
    }
}
