/*
 * Closes the loop-mode popup on any pick. Only when the pick differs from the stored mode does it
 * update the holder's display and report the mode through onLoopModeChanged.
 */
package app.ring.adapter.listener

import app.ring.dialog.LoopModePopup
import app.ringtone.category.CommonUtils
import com.solritec.quanmin.adapter.ring.PlayMusicAdapter

/**
 * 循环模式选择处理器
 */
class LoopModeSelectionHandler(
    private val dialog: LoopModePopup,
    private val adapter: PlayMusicAdapter,
    private val holder: PlayMusicAdapter.MyHolder
) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        dialog.dismiss()
        val currentMode = CommonUtils.getLoopMode(dialog.context)
        if (mode != currentMode) {
            adapter.updateLoopMode(holder, mode)
            adapter.onLoopModeChanged?.invoke(mode)
        }
    }
}
