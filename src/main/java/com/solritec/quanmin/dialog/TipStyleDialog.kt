/*
 * Shows a two-button tip dialog whose layout comes from DialogTipStyleBinding. Dismiss and confirm
 * clicks are handed to TipDismissClickListener and TipConfirmClickListener, each built with this
 * dialog, while onConfirm holds an optional action.
 */
package com.solritec.quanmin.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ring.dialog.TipConfirmClickListener
import app.ring.dialog.TipDismissClickListener
import com.solritec.quanmin.databinding.DialogTipStyleBinding

class TipStyleDialog : DialogFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogTipStyleBinding

    @JvmField var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's XML layout parameters have no parent to apply
        // to.
        binding = DialogTipStyleBinding.inflate(inflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnDismiss.setOnClickListener(TipDismissClickListener(this))
        binding.btnConfirm.setOnClickListener(TipConfirmClickListener(this))

    }
}
