/*
 * Shows an incoming-call overlay above other apps. It is a full-screen window with the number,
 * answer and hang-up buttons that call PhoneCallUtil, and a looping video whose path comes from
 * the saved "sp_video_key" preference. The single instance keeps the attached view in windowView,
 * while the companion flag hasShown marks that an overlay is up. Before adding a view,
 * showFloatingWindow removes any existing overlay, and hideFloatingWindow clears both fields, so
 * at most one overlay is attached at a time.
 */
package app.call.notification

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.VideoView
import app.call.telephony.PhoneCallUtil
import app.call.telephony.SuperCallPrefs
import com.solritec.quanmin.MyApplication
import com.solritec.quanmin.R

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
         * Set true after addView and false in hide. While it is true, a show with forceShow false
         * does nothing.
         */
        private var hasShown = false
    }

    private var videoUrl = "http://mp4.vjshi.com/2013-05-28/2013052815051372.mp4"

    /**
     * The overlay while it is on screen.
     */
    private var windowView: View? = null

    /**
     * 显示悬浮窗
     * @param number 电话号码
     * @param forceShow 是否强制显示
     */
    fun showFloatingWindow(number: String?, forceShow: Boolean) {
        Log.d("TEL-FloatingWindowM::", "show: number: $number, hasShow: $hasShown")
        // Uses the application context, so the overlay goes through the application's
        // WindowManager and needs no Activity.
        val context = getContext() ?: return
        // The video chosen with "set as caller video" (operation 8); with none there is no show.
        videoUrl = SuperCallPrefs.prefs.getString("sp_video_key", null) ?: return
        if (hasShown && !forceShow) return
        // Without the draw-over-other-apps permission on API 23 and up, nothing new is shown and
        // the old overlay stays.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) return
        hideFloatingWindow()
        val view = LayoutInflater.from(context).inflate(R.layout.layout_call_floating_window, null)
        view.findViewById<TextView>(R.id.call_number)!!.text = number
        view.findViewById<View>(R.id.call_answer)!!.setOnClickListener { PhoneCallUtil.acceptRingingCall() }
        view.findViewById<View>(R.id.call_hang_up)!!.setOnClickListener { PhoneCallUtil.endCall() }
        val videoView = view.findViewById<VideoView>(R.id.call_video)!!
        // Looping is set once the player is prepared, so the video repeats until
        // hideFloatingWindow stops it.
        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.setVideoPath(videoUrl)
        videoView.start()
        // TYPE_APPLICATION_OVERLAY is the overlay type apps may use from API 26; older releases
        // use TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= 26) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // Covers the whole screen without taking focus, so key input keeps going to the window
        // behind it.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        )
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        windowView = view
        hasShown = true
    }

    /**
     * 隐藏悬浮窗（挂断或接通时）
     */
    fun hideFloatingWindow() {
        // Does nothing when no overlay is attached. The fields are cleared before removal, so a
        // repeated call returns early.
        val view = windowView ?: return
        windowView = null
        hasShown = false
        view.findViewById<VideoView>(R.id.call_video)!!.stopPlayback()
        (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(view)
    }

    /**
     * 获取Context
     */
    fun getContext(): Context? {
        return MyApplication.getInstance()
    }
}
