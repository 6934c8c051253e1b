/*
 * Binds one player row per MusicBean, filling cover, title, singer, listen count and like state,
 * then hands play-state and loop-mode display to updateProgress and updateLoopMode and attaches a
 * listener object to each control. Partial rebinds arrive as payloads: a Pair carries seek
 * progress, and Int codes refresh single parts of the row. The adapter-wide playing flag is read
 * on every pass through updateProgress, so changing it affects each row bound afterwards. A loop
 * mode given to updateLoopMode is saved to shared preferences, while the label always shows what
 * CommonUtils.getLoopMode returns.
 */
package com.solritec.quanmin.adapter.ring

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ring.adapter.listener.MusicActionListener
import app.ring.adapter.listener.MusicDownloadClickListener
import app.ring.adapter.listener.MusicSetRingtoneClickListener
import app.ring.adapter.listener.MusicShareFileClickListener
import app.ring.adapter.listener.MusicPlayListClickListener
import app.ring.adapter.listener.MusicAddToRingListClickListener
import app.ring.adapter.listener.MusicLikeClickListener
import app.ring.adapter.listener.PlayProgressListener
import app.ring.adapter.listener.ScheduleClickListener
import app.ring.adapter.listener.ShowPopupClickListener
import app.ring.adapter.listener.ToggleSwitchClickListener
import app.ringtone.category.CommonUtils
import com.solritec.quanmin.bean.MusicBean
import com.solritec.quanmin.databinding.ListitemPlayerMusicBinding
import app.utils.ToastUtils

/**
 * One row per bean. playing hides the mask and pause icon and selects imgRead; payload code
 * 100 clears it for all rows.
 */
class PlayMusicAdapter(@JvmField val context: Context, @JvmField var musicList: MutableList<MusicBean>, var playing: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * beans delegates to the musicList property, so reading or assigning either name goes to the
     * same list.
     */
    var beans: MutableList<MusicBean> by this::musicList

    var onPositionChanged: ((Int) -> Unit)? = null
    var onPlayingChanged: ((Boolean) -> Unit)? = null
    var onLoopModeChanged: ((Int) -> Unit)? = null
    @JvmField var actionListener: MusicActionListener? = null

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = (holder as MyHolder)
        // Marquee text scrolls only while its view is selected, so title and author are both set
        // selected here.
        myViewHolder.tvTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
        myViewHolder.tvTitle.isSelected = true
        myViewHolder.tvTitle.requestFocus()
        myViewHolder.tvAuthor.ellipsize = TextUtils.TruncateAt.MARQUEE
        myViewHolder.tvAuthor.isSelected = true
        myViewHolder.tvAuthor.requestFocus()
        // This bean is passed into the share, ringtone, like, download, add-to-list and play-list
        // listeners below; rebinding a recycled holder replaces them with listeners for the new
        // bean.
        var bean = beans[position]
        ToastUtils.loadImage(context, bean.muImg, myViewHolder.imgCover)
        myViewHolder.tvTitle.text = bean.muTitle
        myViewHolder.tvAuthor.text = bean.signer
        myViewHolder.tvListenCounts.text = bean.listenCount
        myViewHolder.tvCollect.isSelected = bean.isLike
        // A null loopMode only reads the stored loop mode into the label and writes nothing.
        updateLoopMode(myViewHolder, null)
        // With null progress and position -1, only the play-state views are refreshed; seek bar
        // and like state stay as bound here.
        updateProgress(myViewHolder, null, -1)
        // The seek bar, cover, mode and schedule listeners get the adapter (the mode listener also
        // gets the holder) rather than a bean.
        myViewHolder.seekBar.setOnSeekBarChangeListener(PlayProgressListener(this))
        myViewHolder.imgCover.setOnClickListener(ToggleSwitchClickListener(this))
        myViewHolder.tvMode.setOnClickListener(ShowPopupClickListener(myViewHolder,this))
        myViewHolder.imgShare.setOnClickListener(MusicShareFileClickListener(this, bean))
        myViewHolder.tvSetRing.setOnClickListener(MusicSetRingtoneClickListener(this, bean))
        myViewHolder.tvCollect.setOnClickListener(MusicLikeClickListener(this, bean))
        myViewHolder.tvDownload.setOnClickListener(MusicDownloadClickListener(this, bean))

        myViewHolder.tvAddGroup.setOnClickListener(MusicAddToRingListClickListener(this, bean))
        myViewHolder.tvList.setOnClickListener(MusicPlayListClickListener(this, bean))
        myViewHolder.tvSchedule.setOnClickListener(ScheduleClickListener(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ListitemPlayerMusicBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyHolder(binding)
    }

    /**
     * Refreshes play state from playing, then optionally the like state and seek bar. position -1
     * skips the like refresh; any other value must index beans. progress is (current, total): for
     * (30, 180) the bar gets max 180 and progress 30, and both labels show CommonUtils.formatTime
     * of those values.
     */
    fun updateProgress(
        myViewHolder: MyHolder,
        progress: Pair<Int, Int>?,
        position: Int
    ) {
        //mask的可见性
        myViewHolder.viewMask.visibility = if (playing) View.GONE else View.VISIBLE
        myViewHolder.imgRead.isSelected = playing
        myViewHolder.imgPause.visibility = if (playing) View.GONE else View.VISIBLE
        if (position != -1)
            myViewHolder.tvCollect.isSelected = beans[position].isLike
        progress?.let {
            myViewHolder.seekBar.max = it.second
            myViewHolder.seekBar.progress = it.first
            myViewHolder.tvCurrentTime.text = CommonUtils.formatTime(it.first)
            myViewHolder.tvTotalTime.text = CommonUtils.formatTime(it.second)
        }
    }

    /**
     * Only payloads[0] is examined, even when several payloads were merged for the same row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val myViewHolder = (holder as MyHolder)
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            if (payload is Pair<*, *>) {
                // The cast is unchecked, so a Pair whose values are not Int fails only when they
                // are read in updateProgress.
                updateProgress(myViewHolder, payload as Pair<Int, Int>, position)
                return
            }
            // 100 shows the rows paused, 101 refreshes the like state and 102 refreshes the loop-mode
            // label. Any other Int returns without binding.
            var code = payload as? Int
            if (code != null) {
                when (code) {
                    100 -> {
                        // This changes the adapter-wide flag, so rows bound later also render
                        // paused.
                        playing = false
                        updateProgress(myViewHolder, null, -1)
                        return
                    }

                    101 -> {
                        Log.d("zyz", "onBindViewHolder: ${beans[position].isLike}")
                        // The like state is read from beans, so the bean must be updated before
                        // this code is sent.
                        myViewHolder.tvCollect.isSelected = beans[position].isLike
                        return
                    }

                    102 -> {
                        Log.d("zyz", "onBindViewHolder: CODE_LOOP${beans[position].isLike}")
                        updateLoopMode(myViewHolder, null)
                        return
                    }

                    else -> return
                }
            }
        }
        // Reached with no payload or with a payload that is neither a Pair nor an Int; the base
        // class then runs the full two-argument bind.
        super.onBindViewHolder(myViewHolder, position, payloads)
    }

    /**
     * Writes loopMode when one is given and always rewrites the mode label.
     */
    fun updateLoopMode(
        myViewHolder: MyHolder,
        loopMode: Int?
    ) {
        // A non-null loopMode is saved. commit() writes synchronously, before the
        // label is refreshed below.
        loopMode?.let {
            val sharedPreferences =
                context.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            edit.putInt("loopMode", it)
            edit.commit()
        }
        val mode = CommonUtils.getLoopMode(context)
        // 0, 1 and 2 show labels for list loop, single-track loop and shuffle; any other value
        // leaves the label empty.
        myViewHolder.tvMode.text = when (mode) {
            0 -> "列表循环"
            1 -> "单曲循环"
            2 -> "随机播放"
            else -> ""
        }
    }

    /**
     * Copies each used view out of the binding once, at construction, so binds read plain fields.
     */
    class MyHolder(val binding: ListitemPlayerMusicBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val imgCover = binding.imgCover
        val imgPause = binding.imgPause
        val imgRead = binding.imgRead
        val imgShare = binding.imgShare
        val seekBar = binding.seekBar
        val tvAddGroup = binding.tvAddGroup
        val tvAuthor = binding.tvAuthor
        val tvCollect = binding.tvCollect
        val tvCurrentTime = binding.tvCurrentTime
        val tvDownload = binding.tvDownload
        val tvList = binding.tvList
        val tvListenCounts = binding.tvListenCounts
        val tvMode = binding.tvMode
        val tvSchedule = binding.tvSchedule
        val tvSetRing = binding.tvSetRing
        val tvTitle = binding.tvTitle
        val tvTotalTime = binding.tvTotalTime
        val viewMask = binding.viewMask
    }
}
