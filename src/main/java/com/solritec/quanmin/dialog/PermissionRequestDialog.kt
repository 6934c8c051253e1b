/*
 * Lists the permissions about to be requested as four rows: phone, write settings, storage and
 * location. A row is visible only when permissionList holds a matching entry; the write-settings
 * row is matched by the Settings.ACTION_MANAGE_WRITE_SETTINGS action string rather than a
 * permission name. message and permissionMessages must be filled before the view is created,
 * because both are read only in onViewCreated. The confirm click goes to
 * PermissionRequestConfirmListener, which is built with this dialog.
 */
package com.solritec.quanmin.dialog

import android.Manifest
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ring.dialog.PermissionRequestConfirmListener
import com.solritec.quanmin.R

class PermissionRequestDialog(val permissionList: List<String>) : DialogFragment() {

    /**
     * Keys are the same strings used in permissionList; each value replaces the layout text of its
     * row.
     */
    @JvmField val permissionMessages: MutableMap<String, String> = mutableMapOf()

    companion object {
        const val DEFAULT_INT = 0
    }

    @JvmField var listener: OnConfirmListener? = null

    @JvmField var message: String? = null

    /**
     * The same view that onViewCreated receives; it is set in onCreateView, so it is ready by
     * then.
     */
    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_permission_request, container, false)
        rootView = view
        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When message is null, the title keeps the text from the layout.
        message?.let {
            rootView.findViewById<TextView>(R.id.tv_title)!!.text = it
        }

        // For example, permissionList = [READ_EXTERNAL_STORAGE] leaves only the storage row
        // visible; the phone, setting and location rows are GONE.
        rootView.findViewById<View>(R.id.permission_phone)!!
            .visibility = if (permissionList.contains(Manifest.permission.CALL_PHONE)) View.VISIBLE else View.GONE

        rootView.findViewById<View>(R.id.permission_setting)!!
            .visibility = if (permissionList.contains(Settings.ACTION_MANAGE_WRITE_SETTINGS)) View.VISIBLE else View.GONE

        rootView.findViewById<View>(R.id.permission_storage)!!
            .visibility =
            if (permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissionList.contains(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.permission_location)!!
            .visibility =
            if (permissionList.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || permissionList.contains(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) View.VISIBLE else View.GONE
        rootView.findViewById<TextView>(R.id.tv_sure)!!.setOnClickListener(PermissionRequestConfirmListener(this))



        // A row's text is replaced only when a message exists for its key; otherwise the layout
        // text stays.
        permissionMessages[Manifest.permission.CALL_PHONE]?.let {
            rootView.findViewById<TextView>(R.id.permission_phone)!!.text = it
        }
        permissionMessages[Settings.ACTION_MANAGE_WRITE_SETTINGS]?.let {
            rootView.findViewById<TextView>(R.id.permission_setting)!!.text = it
        }
        if (permissionMessages[Manifest.permission.READ_EXTERNAL_STORAGE] != null || permissionMessages[Manifest.permission.WRITE_EXTERNAL_STORAGE] != null) {
            rootView.findViewById<TextView>(R.id.permission_storage)!!.text =
                permissionMessages[Manifest.permission.READ_EXTERNAL_STORAGE]
        }

    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
