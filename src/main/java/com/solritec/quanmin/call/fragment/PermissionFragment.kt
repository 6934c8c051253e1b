package com.solritec.quanmin.call.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.call.service.binder.CallServiceConnector
import app.call.telephony.SuperCallPrefs
import com.solritec.quanmin.R
import com.solritec.quanmin.call.middle.BaseFragment
import com.solritec.quanmin.call.service.CallListenerService
import com.solritec.quanmin.service.FloatWindowService

/**
 * Caller-show permission page, opened by MediaFragment when a grant it checks is missing. It lists
 * each missing grant; a tap asks for it or opens its settings page. Once every grant is given it
 * starts the call service (when a video is already chosen) and closes.
 */
class PermissionFragment : BaseFragment() {

    /**
     * One row: runtime permissions to request, or a settings page to open when [settings] is set.
     */
    private class Grant(
        val label: Int,
        val permissions: Array<String>,
        val settings: ((Context) -> Intent)?,
        val granted: (Context) -> Boolean
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_call_permission, container, false)

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val missing = missingGrants(context)
        if (missing.isEmpty()) {
            if (SuperCallPrefs.prefs.getString("sp_video_key", null) != null) {
                CallServiceConnector.bindCallService(Intent(context, CallListenerService::class.java))
            }
            requireActivity().finish()
            return
        }
        val list = requireView().findViewById<LinearLayout>(R.id.call_permission_list)!!
        list.removeAllViews()
        for (grant in missing) {
            val row = TextView(context)
            row.setText(grant.label)
            row.textSize = 16f
            row.setPadding(0, 24, 0, 24)
            row.setOnClickListener {
                val settings = grant.settings
                if (settings != null) startActivity(settings(context)) else requestPermissions(grant.permissions, 0)
            }
            list.addView(row)
        }
    }

    companion object {
        private fun runtime(label: Int, vararg permissions: String) = Grant(label, arrayOf(*permissions), null) { context ->
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        }

        /**
         * The grants MediaFragment checks before "set as caller video" (READ_PHONE_STATE goes with
         * CALL_PHONE: the call-state listener needs it).
         */
        private fun allGrants(): List<Grant> {
            val grants = mutableListOf(
                runtime(R.string.call_permission_phone, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE),
                runtime(R.string.call_permission_call_log, Manifest.permission.READ_CALL_LOG),
                runtime(R.string.call_permission_contacts, Manifest.permission.READ_CONTACTS)
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                grants.add(runtime(R.string.call_permission_answer, Manifest.permission.ANSWER_PHONE_CALLS))
            }
            grants.add(Grant(R.string.call_permission_overlay, arrayOf(), { context ->
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            }) { context -> FloatWindowService.canDrawOverlays(context) })
            grants.add(Grant(R.string.call_permission_notification, arrayOf(), {
                Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            }) { context -> NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName) })
            return grants
        }

        private fun missingGrants(context: Context): List<Grant> = allGrants().filter { !it.granted(context) }
    }
}
