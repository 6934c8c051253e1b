/*
 * Reports the seek bar's position to onPositionChanged only when the user lifts the thumb; changes
 * while dragging are ignored.
 */
package app.ring.adapter.listener

import android.widget.SeekBar
import com.solritec.quanmin.adapter.ring.PlayMusicAdapter

/**
 * 播放进度变化监听器
 */
class PlayProgressListener(
    private val adapter: PlayMusicAdapter
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        adapter.onPositionChanged?.invoke(seekBar.progress)
    }
}
