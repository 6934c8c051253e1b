/*
 * Callbacks for six actions on a song, each given the MusicBean acted on.
 */
package app.ring.adapter.listener

import com.solritec.quanmin.bean.MusicBean

interface MusicActionListener {
    fun onDownload(item: MusicBean)

    fun onLike(item: MusicBean)

    fun onSetRing(item: MusicBean)

    fun onShare(item: MusicBean)

    fun onAddToRingList(item: MusicBean)

    fun onShowPlayList(item: MusicBean)
}
