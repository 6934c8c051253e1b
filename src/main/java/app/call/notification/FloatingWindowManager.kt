package app.call.notification

import android.content.Context
import android.util.Log

/**
 * 悬浮窗管理类
 */
class FloatingWindowManager {
    companion object {
        /**
         * 单例实例
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FloatingWindowManager()
        }
        /**
         * Kept in the companion, so there is one flag per process rather than per instance.
         */
        private var hasShown = false
    }

    private var videoUrl = "http://mp4.vjshi.com/2013-05-28/2013052815051372.mp4"

    /**
     * 显示悬浮窗
     * @param number 电话号码
     * @param forceShow 是否强制显示
     */
    fun showFloatingWindow(number: String?, forceShow: Boolean) {
        // Logs the number together with the current flag.
        Log.d("TEL-FloatingWindowM::", "show: number: $number, hasShow: $hasShown")
    }

    /**
     * 获取Context
     */
    fun getContext(): Context? {
        return null
    }
}
