/*
 * Shows a wrap-content popup with three playback-mode choices: list loop, shuffle and single
 * cycle. Each choice gets its own click listener built around this popup, through which it can
 * reach onModeSelected. Because the popup is focusable and outside-touchable, a tap outside it
 * closes it.
 */
package app.ring.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.solritec.quanmin.databinding.PopLoopModeBinding

class LoopModePopup(@JvmField val context: Context) : PopupWindow() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var binding: PopLoopModeBinding

    @JvmField var onModeSelected: @JvmSuppressWildcards ((Int) -> Unit)? = null

    init {
        binding = PopLoopModeBinding.inflate(LayoutInflater.from(context));

        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        isFocusable = true;
        isOutsideTouchable = true;

        binding.tvListLoop.setOnClickListener(ListLoopClickListener(this))
        binding.tvRandomPlay.setOnClickListener(ShuffleClickListener(this))
        binding.tvSingleCycle.setOnClickListener(SingleLoopClickListener(this))

        contentView = binding.root;
    }
}
