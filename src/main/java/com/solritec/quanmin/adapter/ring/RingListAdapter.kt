/*
 * Binds one ring row per MusicBean; a bean whose id is "-1" is shown as a native ad slot instead
 * of a song row. selectedPosition marks the one row drawn with the playing gif, and
 * updateSelectedPosition keeps it in sync by notifying both the old and the new row. Each bind
 * attaches listener objects that receive the adapter and the bound position.
 */
package com.solritec.quanmin.adapter.ring

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.ring.adapter.listener.RingItemClickListener
import app.ring.adapter.listener.RingPostClickListener
import app.ringtone.category.RoundedCornersTransformation
import app.video.ads.NativeAdHolder
import com.solritec.quanmin.R
import com.solritec.quanmin.bean.MusicBean
import com.solritec.quanmin.databinding.ListitemRingBinding
import app.utils.ToastUtils

class RingListAdapter(@JvmField val context: Context, var beans: MutableList<MusicBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var selectedPosition: Int? = null
    /**
     * null clears the selection. Moving from 2 to 5 notifies rows 2 and 5; calling with the
     * current position notifies that row twice.
     */
    fun updateSelectedPosition(position: Int?) {
        Log.d("zyz", ":  $position")
        val oldPosition = selectedPosition
        this.selectedPosition = position
        oldPosition?.let { notifyItemChanged(it) }
        selectedPosition?.let { notifyItemChanged(it) }
    }

    @JvmField var onPlayCallback: ((MusicBean, IntArray) -> Unit)? = null
    @JvmField var onItemCallback: ((MusicBean) -> Unit)? = null
    /**
     * Clears and refills the same list object rather than replacing beans, then redraws every row.
     */
    fun replaceData(songs: ArrayList<MusicBean>) {
        this.beans.clear()
        this.beans.addAll(songs)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as MyHolder
        if (beans[position].id == "-1") {
            Log.d("zyz", "onBindViewHolder: $position")
            myViewHolder.frameLayout.visibility = View.VISIBLE
            myViewHolder.clRoot.visibility = View.GONE
            // NativeAdHolder is built from context cast to Activity, so an ad row throws for any
            // other kind of Context.
            val nativeAdHolder = NativeAdHolder(context as Activity)
            nativeAdHolder.showAd(myViewHolder.frameLayout)
        } else {
            myViewHolder.frameLayout.visibility = View.GONE
            myViewHolder.clRoot.visibility = View.VISIBLE
        }

        // Text fields are filled for ad rows too, onto the hidden song layout.
        myViewHolder.tvName.text = beans[position].muTitle
        myViewHolder.tvSinger.text = beans[position].signer
        myViewHolder.tvCounts.text = beans[position].listenCount
        myViewHolder.tvDuration.text = beans[position].duration
        // The gif shows only on the row equal to selectedPosition; every other row, including the
        // previously selected one once rebound, gets the download icon.
        if (selectedPosition != null && selectedPosition == position) {
            ToastUtils.loadGif(
                context,
                "file:///android_asset/ring_play.gif",
                myViewHolder.imgOperation
            )
        } else {
            myViewHolder.imgOperation.setImageResource(R.drawable.listitem_ring_music_download)
        }
        //更多事件
        myViewHolder.imgMore.setOnClickListener(RingPostClickListener(myViewHolder,this,position))
        // The cover loads centre-cropped, with a placeholder colour while loading, a fallback
        // drawable on error, full disk caching, no animation and RoundedCornersTransformation(8)
        // applied.
        Glide.with(context).load(beans[position].muImg).apply(
            RequestOptions().centerCrop().placeholder(R.color.cover_placeholder)
                .error(R.drawable.listitem_ring_music_cover)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(RoundedCornersTransformation(8))
        ).into(myViewHolder.imgCover)

        // Like the more button's listener, this one captures the bind-time position, which stays
        // fixed until the row is bound again.
        myViewHolder.itemView.setOnClickListener(RingItemClickListener(this,position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = ListitemRingBinding.inflate(LayoutInflater.from(context), parent, false)

        return MyHolder(inflate)
    }

    class MyHolder(val binding: ListitemRingBinding) : RecyclerView.ViewHolder(binding.root) {
        val clRoot = binding.clRoot
        val frameLayout = binding.frameLayout
        val imgCover = binding.imgCover
        val imgMore = binding.imgMore
        val imgOperation = binding.imgOperation
        val tvCounts = binding.tvCounts
        val tvDuration = binding.tvDuration
        val tvName = binding.tvName
        val tvSinger = binding.tvSinger


    }


}
