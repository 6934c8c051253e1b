package app.ring.adapter.listener

import com.solritec.quanmin.bean.MusicBean

/**
 * Every callback receives the track the user acted on.
 */
interface MusicActionListener {
    fun onPlay(item: MusicBean)

    fun onPause(item: MusicBean)

    fun onNext(item: MusicBean)

    fun onShare(item: MusicBean)

    fun onAddToRingList(item: MusicBean)

    fun onDelete(item: MusicBean)
}
