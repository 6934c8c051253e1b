/*
 * Shows a full-width popup of actions for one song: download, like, set as ring, share and add to
 * ring list. Each button's listener is built around this popup and can reach musicBean and
 * listener through it. The like button's selected state copies musicBean.isLike when the popup is
 * built, and updateLikeState applies it again after the like changes.
 */
package app.ring.dialog

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ring.adapter.listener.MusicActionListener
import com.solritec.quanmin.bean.MusicBean
import com.solritec.quanmin.databinding.PopItemOperationBinding

class MusicOperationPopup(val context: Context, @JvmField val musicBean: MusicBean) : PopupWindow() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    lateinit var binding: PopItemOperationBinding
    @JvmField var listener: MusicActionListener? = null

    init {
        binding = PopItemOperationBinding.inflate(LayoutInflater.from(context));

        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        isFocusable = true;
        isOutsideTouchable = true;

        Log.d("jdoe", ": " + musicBean.isLike)
        binding.likeButton.setSelected(musicBean.isLike)

        binding.downloadButton.setOnClickListener(SongDownloadClickListener(this))

        binding.likeButton.setOnClickListener(SongLikeClickListener(this))

        binding.setRingButton.setOnClickListener(SongSetRingClickListener(this))

        binding.shareButton.setOnClickListener(SongShareClickListener(this))

        // The view named deleteButton opens the add-to-ring-list action here.
        binding.deleteButton.setOnClickListener(SongAddToRingListClickListener(this))

        contentView = binding.root;
    }

    /**
     * Reads only isLike from the bean passed in, which need not be the bean held in musicBean.
     */
    fun updateLikeState(musicBean: MusicBean) {
        binding.likeButton.setSelected(musicBean.isLike)
    }
}
