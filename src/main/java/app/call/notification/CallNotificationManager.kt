/*
 * Builds the ongoing notification for call handling and the PendingIntent its taps send to
 * NotificationBroadcast. The companion holds shared state: a cached NotificationManager and a
 * singleton instance, both set through channelHelper, plus a MIUI flag computed once from system
 * properties. buildCallNotification first has ensureChannel create the "channel_megatron_1"
 * channel. It then picks a custom layout by device model and ROM. If anything throws, it falls
 * back to buildNotification, the plain title-and-text form.
 */
package app.call.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.utils.ToastUtils
import com.solritec.quanmin.MyApplication
import com.solritec.quanmin.call.receiver.NotificationBroadcast
import com.solritec.quanmin.R
import java.util.Locale

/**
 * 通话通知管理器
 */
@Suppress("DEPRECATION", "ReturnValueIgnored", "SpellCheckingInspection")
class CallNotificationManager {
    companion object {
        /**
         * Set by the first ensureChannel call and returned by every later call; it stays null
         * until then.
         */
        private var notificationManager: NotificationManager? = null
        /**
         * Filled lazily by NotificationChannelHelper.getInstance.
         */
        private var instance: CallNotificationManager? = null
        @JvmField
        val channelHelper = NotificationChannelHelper()
        /**
         * Compared exactly with Build.MODEL, and only when the release is "5.1.1", to turn the
         * custom layout off.
         */
        private val vivoModels = arrayOf(
            "vivo Y31A", "vivo Y51", "vivo Y31", "vivo Y51e", "vivo Y51A", "vivo Y51t L", "vivo Y51n"
        )

        /**
         * 判断是否为MIUI系统
         */
        private val isMiui: Boolean = run {
            // Computed once, when the companion is initialized. A rom type already stored in
            // ToastUtils is reused as is. Otherwise the properties are probed in order: MIUI,
            // EMUI, OPPO, VIVO, SMARTISAN, then Flyme in Build.DISPLAY. The first non-empty result
            // sets romType and romValue in ToastUtils.
            ToastUtils.romType?.let { type ->
                return@run type == "MIUI"
            }
            
            ToastUtils.romValue = ToastUtils.getSystemProperty("ro.miui.ui.version.name")
            if (!TextUtils.isEmpty(ToastUtils.romValue)) {
                ToastUtils.romType = "MIUI"
            } else {
                ToastUtils.romValue = ToastUtils.getSystemProperty("ro.build.version.emui")
                if (!TextUtils.isEmpty(ToastUtils.romValue)) {
                    ToastUtils.romType = "EMUI"
                } else {
                    ToastUtils.romValue = ToastUtils.getSystemProperty("ro.build.version.opporom")
                    if (!TextUtils.isEmpty(ToastUtils.romValue)) {
                        ToastUtils.romType = "OPPO"
                    } else {
                        ToastUtils.romValue = ToastUtils.getSystemProperty("ro.vivo.os.version")
                        if (!TextUtils.isEmpty(ToastUtils.romValue)) {
                            ToastUtils.romType = "VIVO"
                        } else {
                            ToastUtils.romValue = ToastUtils.getSystemProperty("ro.smartisan.version")
                            if (!TextUtils.isEmpty(ToastUtils.romValue)) {
                                ToastUtils.romType = "SMARTISAN"
                            } else {
                                ToastUtils.romValue = Build.DISPLAY
                                if (Build.DISPLAY.uppercase(Locale.getDefault()).contains("FLYME")) {
                                    ToastUtils.romType = "FLYME"
                                } else {
                                    ToastUtils.romValue = "unknown"
                                    // No known property matched, so the upper-cased manufacturer
                                    // becomes the type and isMiui ends up false.
                                    ToastUtils.romType = Build.MANUFACTURER.uppercase(Locale.getDefault())
                                }
                            }
                        }
                    }
                }
            }
            ToastUtils.romType == "MIUI"
        }
    }

    /**
     * 通知渠道管理类
     */
    class NotificationChannelHelper {
        @Synchronized
        fun getInstance(): CallNotificationManager {
            if (instance == null) {
                instance = CallNotificationManager()
            }
            return instance!!
        }

        /**
         * Only the first call creates the group and channel, so that call's isUrgent fixes the
         * importance, lights and vibration. Later calls just return the cached manager. Below API
         * 26 the first call only caches the manager. It throws NullPointerException when the
         * system returns no notification service.
         */
        fun ensureChannel(context: Context, isUrgent: Boolean): NotificationManager {
            synchronized(this) {
                if (notificationManager == null) {
                    val systemService = context.getSystemService("notification")
                    if (systemService != null) {
                        notificationManager = systemService as NotificationManager
                        if (Build.VERSION.SDK_INT >= 26) {
                            // Low importance makes no sound.
                            val importance = if (!isUrgent) NotificationManager.IMPORTANCE_LOW
                                else NotificationManager.IMPORTANCE_DEFAULT
                            
                            val channel = NotificationChannel(
                                "channel_megatron_1",
                                "消息推送",
                                importance
                            )
                            channel.description = "通知栏"
                            
                            // Urgent channels get a red light. Otherwise lights, vibration and
                            // sound are all turned off, with a single zero vibration entry.
                            if (isUrgent) {
                                channel.enableLights(true)
                                channel.lightColor = Color.RED
                            } else {
                                channel.enableLights(false)
                                channel.enableVibration(false)
                                channel.vibrationPattern = longArrayOf(0)
                                channel.setSound(null, null)
                            }
                            
                            // The "stick" group is created before the channel names it as its
                            // group.
                            notificationManager!!.createNotificationChannelGroup(
                                NotificationChannelGroup("stick", "通知")
                            )
                            channel.group = "stick"
                            notificationManager!!.createNotificationChannel(channel)
                        }
                    } else {
                        throw NullPointerException(
                            "null cannot be cast to non-null type android.app.NotificationManager"
                        )
                    }
                }
                return notificationManager!!
            }
        }
    }

    /**
     * 构建通知
     * @param builder 通知构建器
     * @return Notification 实例
     */
    fun buildNotification(builder: NotificationCompat.Builder): Notification {
        // Fallback form with no custom view: title and text come from app_name, with no light, a
        // zero vibration and no sound, and it is cancelled on tap.
        return builder
            .setContentTitle(MyApplication.getInstance().getResources().getString(R.string.app_name))
            .setContentText("${MyApplication.getInstance().getResources().getString(R.string.app_name)}时刻在你身边！")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(createPendingIntent())
            .setAutoCancel(true)
            .setLights(Color.TRANSPARENT, 0, 0)
            .setVibrate(longArrayOf(0))
            .setSound(null)
            .setDefaults(8)
            .build()
    }

    /**
     * 构建通话通知
     * @param context 上下文
     * @return Notification 实例
     */
    @Suppress("LongMethod")
    fun buildCallNotification(context: Context): Notification? {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Class.forName("android.support.v4.app.NotificationCompat\$Builder")
                    .getConstructor(Context::class.java, String::class.java)
            } catch (e: Exception) {
                // 不处理异常
            }
        }

        // Created outside the try so the catch can reuse it for the fallback; its channel id
        // matches the one ensureChannel creates.
        val builder = NotificationCompat.Builder(context, "channel_megatron_1")

        return try {
            // isUrgent is false, so if this is the first call the channel is created
            // low-importance and silent.
            channelHelper.ensureChannel(context, false)

            val currentModel = Build.MODEL
            // True unless Build.MODEL is a substring of "NX549J": model "NX549J" gives false,
            // while model "Pixel 7" gives true.
            var needCustomView = !"NX549J".contains(currentModel)
            val version = Build.VERSION.RELEASE
            
            // On Android 5.1.1 a model in vivoModels, for example "vivo Y51", also drops the
            // custom view; other 5.1.1 models keep it.
            if ("5.1.1" == version) {
                for (model in vivoModels) {
                    if (model == currentModel) {
                        needCustomView = false
                        break
                    }
                }
            }

            var remoteViews: RemoteViews? = null
            if (needCustomView) {
                // MIUI gets its own layout variant; every other ROM uses custom_nlinfo_max.
                if (isMiui) {
                    remoteViews = RemoteViews(context.packageName, R.layout.custom_nlinfo_max_miui)
                } else {
                    remoteViews = RemoteViews(context.packageName, R.layout.custom_nlinfo_max)
                }
                builder.setCustomContentView(remoteViews)
            }

            val notification = builder
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText("${context.getResources().getString(R.string.app_name)}时刻在你身边！")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(null)
                .setContentIntent(createPendingIntent())
                .setAutoCancel(true)
                .setLights(Color.TRANSPARENT, 0, 0)
                .setVibrate(longArrayOf(0))
                .setSound(null)
                .setDefaults(8)
                .build()

            // Writes the app name and a fixed status line into the custom layout's title and text
            // views; skipped when no custom view was chosen.
            if (remoteViews != null) {
                val appName = context.getResources().getString(R.string.app_name)
                remoteViews.setTextViewText(R.id.push_max_nl_title, appName)
                remoteViews.setTextViewText(R.id.push_max_nl_text, "守护你的来电进程...")
            }

            notification
        } catch (e: Exception) {
            // 在异常情况下使用默认构建
            try {
                // Any failure above retries with buildNotification on the same builder, which may
                // already hold the custom view. If that also throws, the caller gets null.
                buildNotification(builder)
            } catch (e1: Exception) {
                null
            }
        }
    }

    /**
     * 创建PendingIntent
     */
    fun createPendingIntent(): PendingIntent {
        // Clicks go to NotificationBroadcast with a fixed action. Request code 0 with
        // FLAG_UPDATE_CURRENT means every call maps to one PendingIntent and updates it. API 31
        // and up also need FLAG_IMMUTABLE.
        val app = MyApplication.getInstance()
        val intent = Intent(app, NotificationBroadcast::class.java).apply {
            action = "com.ACTION_NOTIFICATION_CLICK"
        }
        return PendingIntent.getBroadcast(
            app,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
        )
    }
}
