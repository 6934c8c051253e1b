/*
 * Shows a centered, full-width dialog with no title bar, holding a message, a close icon and a
 * confirm button. Call setMessage before the view is created, because onViewCreated reads message
 * only once. The two clicks are handed to PermissionCheckCloseClickListener and
 * PermissionCheckConfirmListener, each built with this dialog. The listener field holds a
 * ConfirmCallback: by default its onCallback runs three hooks that do nothing unless overridden,
 * while OnRequestListener and OnConfirmListener each route it to one method of their own.
 */
package com.solritec.quanmin.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.ui.util.DisplayUtils
import app.ring.dialog.PermissionCheckCloseClickListener
import app.ring.dialog.PermissionCheckConfirmListener
import com.solritec.quanmin.R

class PermissionCheckDialog : DialogFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /** A confirm action that requests the storage permissions. */
    interface OnRequestListener : ConfirmCallback {
        fun onRequestPermissions()

        /**
         * Overriding onCallback means the three default hooks of ConfirmCallback are never run for
         * implementers of this interface.
         */
        override fun onCallback() = onRequestPermissions()
    }

    /** A confirm action of MainActivity's permission prompts. */
    interface OnConfirmListener : ConfirmCallback {
        fun onConfirm()

        override fun onCallback() = onConfirm()
    }

    private var message: String = ""
    @JvmField var listener: ConfirmCallback? = null

    fun setMessage(value: String) {
        this.message = value
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the fragment is not shown as a dialog, dialog is null and the window setup is
        // skipped.
        dialog?.let {
            it.window?.run {
                // requestFeature must run before the window's content is set, and DialogFragment
                // sets it only after onCreateView returns.
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawableResource(R.drawable.shape_dialog_bg)
                // With a MATCH_PARENT width, this padding leaves a 16dp margin on the left and
                // 15dp on the right.
                decorView.setPadding(DisplayUtils.dpToPx(16f), 0, DisplayUtils.dpToPx(15f), 0)
                val params = attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                // Assigning attributes back is what applies the changed width, height and gravity
                // to the window.
                attributes = params
            }
        }
        return inflater.inflate(R.layout.dialog_permission_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_title)
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)!!
        val imgClose = view.findViewById<ImageView>(R.id.iv_dismiss)!!
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)!!

        imgClose.setOnClickListener(PermissionCheckCloseClickListener(this))
        tvMessage.text = message
        tvConfirm.setOnClickListener(PermissionCheckConfirmListener(this))
    }

    /** The confirm button's action; implementers give it under one of these names. */
    interface ConfirmCallback {
        /**
         * Runs settings, then the storage request, then the granted step, in that order.
         */
        fun onCallback() {
            onOpenSettings()
            requestStoragePermission()
            onPermissionGranted()
        }

        fun onOpenSettings() {}

        fun requestStoragePermission() {}

        fun onPermissionGranted() {}
    }
}
