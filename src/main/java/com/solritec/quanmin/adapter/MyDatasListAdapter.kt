/*
 * Shows a fixed three-row personal page in a RecyclerView, where each row inflates the same layout
 * and shows only one of its three sections: ring groups with a native ad at position 0, collected
 * items at position 1 and download history at position 2. Rows 1 and 2 each switch between a ring
 * list and a wallpaper list. switchTab flips collectTab or downloadTab and swaps the inner
 * recycler's adapter, and onBindViewHolder reads those same fields to decide which inner list to
 * reload and show. The inner collect and history adapters are kept in fields, built when first
 * needed and afterwards only reloaded from CommonUtils, so they outlive rebinds. Ring list
 * callbacks are routed through setRingAdapterListeners to the two music listener fields.
 */
package com.solritec.quanmin.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ring.adapter.AddGroupClickListener
import app.ring.adapter.RingDownloadClickListener
import app.ring.adapter.RingItemClickListener
import app.ring.adapter.RingTabClickListener
import app.ring.adapter.WallpaperCollectItemListener
import app.ring.adapter.WallpaperDownloadClickListener
import app.ring.adapter.WallpaperHistoryItemListener
import app.ring.adapter.WallpaperTabClickListener
import app.video.ads.NativeAdHolder
import app.ringtone.category.CommonUtils
import com.solritec.quanmin.adapter.ring.RingListAdapter
import com.solritec.quanmin.bean.MusicBean
import com.solritec.quanmin.bean.RingListDetails
import com.solritec.quanmin.databinding.ListitemMyDatasBinding

class MyDatasListAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used to inflate rows and to load every list through CommonUtils; row 0 casts it to Activity
     * for the ad, so an adapter that shows row 0 must be given an Activity.
     */
    @JvmField val context: Context
    /**
     * Looked up each time a ring list item callback fires, so it may be set or replaced after the
     * inner adapters exist; while it is null, item clicks are dropped.
     */
    var musicClickListener: ((bean: MusicBean) -> Unit)? = null
    /**
     * Receives the bean and IntArray that a ring list passes to onPlayCallback, looked up at call
     * time like musicClickListener; while it is null, play actions are dropped.
     */
    var musicActionListener: ((bean: MusicBean, type: IntArray) -> Unit)? = null
    /**
     * Built on the first bind of row 1 or the first switch back to the ring collect tab; once it
     * is non-null, later binds of row 1 only reload data.
     */
    var ringCollectAdapter: RingListAdapter? = null
    /**
     * Counterpart of ringCollectAdapter for row 2, holding audio history.
     */
    @JvmField var ringHistoryAdapter: RingListAdapter? = null
    /**
     * Stays null until the collect row is first switched to wallpapers; collectTab becomes 1 only
     * right after this is set, and the !! calls in onBindViewHolder rely on that.
     */
    var wallpaperCollectAdapter: MyCollectWallpaperListAdapter? = null
    /**
     * Stays null until the download row is first switched to wallpapers; downloadTab is 1 only
     * once this exists.
     */
    @JvmField var wallpaperHistoryAdapter: MyCollectWallpaperListAdapter? = null
    /**
     * Replaced by a new adapter holding the current ring group list on every bind of row 0.
     */
    var mineRingAdapter: MineRingListAdapter? = null
    var ringClickListener: ((bean: RingListDetails) -> Unit)? = null
    /**
     * Tab of the collect row (position 1), flipped by switchTab(holder, false) and read by
     * onBindViewHolder to pick the adapter.
     */
    var collectTab = 0 // 0 -铃声  1-壁纸
    /**
     * Tab of the download row (position 2), flipped by switchTab(holder, true).
     */
    var downloadTab = 0 // 0 -铃声  1-壁纸
    /**
     * Fixed row count: 0 is ring groups, 1 is collect and 2 is download, and no other positions
     * exist.
     */
    private val itemCount = 3


    init {
        this.context = context
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Every view type gets the same layout; the row is inflated with attachToParent false because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        val binding: ListitemMyDatasBinding = ListitemMyDatasBinding.inflate(
            layoutInflater, parent, false
        )
        return MyHolder(binding!!)
    }

    /**
     * Toggles the tab of one row: downloadRow true toggles the download row, false the collect
     * row. Each call flips the matching field, e.g. downloadTab 0 shows wallpaper history and
     * becomes 1. Each adapter is built once and later only reloaded, so its listeners are set only
     * on creation.
     */
    fun switchTab(holder: MyHolder, downloadRow: Boolean) {
        if (downloadRow) {
            if (downloadTab == 0) {
                if (wallpaperHistoryAdapter == null) {
                    wallpaperHistoryAdapter =
                        MyCollectWallpaperListAdapter(CommonUtils.getWallpaperHistories(context), 0)
                    wallpaperHistoryAdapter!!.onItemClickListener = WallpaperHistoryItemListener(this)
                } else wallpaperHistoryAdapter!!.updateData(CommonUtils.getWallpaperHistories(context))
                holder.collectDownloadRecycler.setAdapter(wallpaperHistoryAdapter)
                // A new two-column grid manager is installed on every switch, replacing the one
                // used by the previous tab.
                holder.collectDownloadRecycler.setLayoutManager(GridLayoutManager(context, 2))
                downloadTab = 1
            } else {
                if (ringHistoryAdapter == null) {
                    ringHistoryAdapter =
                        RingListAdapter(context, CommonUtils.getAudioHistories(context))
                    setRingAdapterListeners(ringHistoryAdapter!!)
                } else {
                    ringHistoryAdapter!!.replaceData(CommonUtils.getAudioHistories(context))
                }
                holder.collectDownloadRecycler.setAdapter(ringHistoryAdapter)
                holder.collectDownloadRecycler.setLayoutManager(GridLayoutManager(context, 2))
                downloadTab = 0
            }
            // Selection follows the new value: in the doc example, downloadTab becomes 1, so only
            // the wallpaper download text is marked.
            holder.ringDownloadText.setSelected(downloadTab == 0)
            holder.wallpaperDownloadText.setSelected(downloadTab == 1)
        } else {
            if (collectTab == 0) {
                if (wallpaperCollectAdapter == null) {
                    wallpaperCollectAdapter =
                        MyCollectWallpaperListAdapter(CommonUtils.getWallpaperCollectList(context), 0)
                    wallpaperCollectAdapter!!.onItemClickListener = WallpaperCollectItemListener(this)
                } else wallpaperCollectAdapter!!.updateData(CommonUtils.getWallpaperCollectList(context))
                holder.collectRecycler.setAdapter(wallpaperCollectAdapter)
                holder.collectRecycler.setLayoutManager(GridLayoutManager(context, 2))
                collectTab = 1
            } else {
                if (ringCollectAdapter == null) {
                    ringCollectAdapter =
                        RingListAdapter(context, CommonUtils.getMusicCollectList(context))
                    setRingAdapterListeners(ringCollectAdapter!!)
                } else {
                    ringCollectAdapter!!.replaceData(CommonUtils.getMusicCollectList(context))
                }
                holder.collectRecycler.setAdapter(ringCollectAdapter)
                holder.collectRecycler.setLayoutManager(GridLayoutManager(context, 2))
                collectTab = 0
            }
            // After a switch from collectTab 1 to 0, the ring text is selected and the wallpaper
            // text cleared.
            holder.ringTabText.setSelected(collectTab == 0)
            holder.wallpaperTabText.setSelected(collectTab == 1)
        }
    }

    /**
     * Wires one ring list's item and play callbacks to this adapter; the lambdas read the listener
     * fields when they fire, not when they are set here.
     */
    fun setRingAdapterListeners(ringAdapter: RingListAdapter) {
        ringAdapter.onItemCallback = { bean ->
            if (musicClickListener != null) {
                musicClickListener!!.invoke(bean)
            }
        }
        ringAdapter.onPlayCallback = { bean, type ->
            if (musicActionListener != null) {
                musicActionListener!!.invoke(bean, type)
            }
        }
    }

    /**
     * Chooses the visible section by position and hides the other two, since every row holds all
     * three sections.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyHolder
        Log.d("devtag", "onBindViewHolder: $position")
        if (position == 0) {
            myHolder.collectLayout.setVisibility(View.GONE)
            myHolder.ringGroupLayout.setVisibility(View.VISIBLE)
            myHolder.frameLayout.setVisibility(View.VISIBLE)
            // Each bind of row 0 creates a new NativeAdHolder that loads into frameLayout; the
            // cast throws if context is not an Activity.
            val mAd = NativeAdHolder(context as Activity)
            mAd.loadAd(myHolder.frameLayout)
            myHolder.downloadLayout.setVisibility(View.GONE)
            myHolder.groupRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            // Reads the ring group list again on each bind, so newly added groups show after row 0
            // is rebound.
            mineRingAdapter = MineRingListAdapter(CommonUtils.getRingGroupList(context))
            mineRingAdapter!!.onItemClickListener = RingItemClickListener(this)
            myHolder.groupRecycler.setAdapter(mineRingAdapter)
            myHolder.addGroupText.setOnClickListener(AddGroupClickListener(this))
        } else if (position == 1) {
            myHolder.collectLayout.setVisibility(View.VISIBLE)
            myHolder.ringGroupLayout.setVisibility(View.GONE)
            myHolder.downloadLayout.setVisibility(View.GONE)
            // The click listeners get this adapter and the holder, which lets them call switchTab
            // on this row.
            myHolder.ringTabText.setOnClickListener(RingTabClickListener(this, myHolder))
            myHolder.wallpaperTabText.setOnClickListener(
                WallpaperTabClickListener(
                    this,
                    myHolder
                )
            )
            myHolder.collectRecycler.setLayoutManager(GridLayoutManager(context, 2))
            // Only the first bind sets the ring tab as selected; later binds reload the list of the
            // tab that collectTab holds and show it.
            if (ringCollectAdapter == null) {
                ringCollectAdapter =
                    RingListAdapter(context, CommonUtils.getMusicCollectList(context))
                setRingAdapterListeners(ringCollectAdapter!!)
                myHolder.ringTabText.setSelected(true)
                myHolder.wallpaperTabText.setSelected(false)
                collectTab = 0
            } else if (collectTab == 1) wallpaperCollectAdapter!!.updateData(CommonUtils.getWallpaperCollectList(context))
            else ringCollectAdapter!!.replaceData(CommonUtils.getMusicCollectList(context))
            myHolder.ringTabText.setSelected(collectTab == 0)
            myHolder.wallpaperTabText.setSelected(collectTab == 1)
            // When collectTab is 1, wallpaperCollectAdapter was built by an earlier switchTab and
            // holds the freshly reloaded list.
            myHolder.collectRecycler.setAdapter(if (collectTab == 1) wallpaperCollectAdapter else ringCollectAdapter)
        } else if (position == 2) {
            myHolder.downloadLayout.setVisibility(View.VISIBLE)
            myHolder.collectLayout.setVisibility(View.GONE)
            myHolder.ringGroupLayout.setVisibility(View.GONE)
            myHolder.ringDownloadText.setOnClickListener(RingDownloadClickListener(this, myHolder))
            myHolder.wallpaperDownloadText.setOnClickListener(
                WallpaperDownloadClickListener(
                    this,
                    myHolder
                )
            )
            myHolder.collectDownloadRecycler.setLayoutManager(GridLayoutManager(context, 2))
            // The first bind builds the ring history list and selects the ring text; later binds
            // reload the tab that downloadTab holds, e.g. downloadTab 1 reloads wallpaper history.
            if (ringHistoryAdapter == null) {
                ringHistoryAdapter =
                    RingListAdapter(context, CommonUtils.getAudioHistories(context))
                setRingAdapterListeners(ringHistoryAdapter!!)
                myHolder.ringDownloadText.setSelected(true)
                myHolder.wallpaperDownloadText.setSelected(false)
                downloadTab = 0
            } else if (downloadTab == 1) wallpaperHistoryAdapter!!.updateData(CommonUtils.getWallpaperHistories(context))
            else ringHistoryAdapter!!.replaceData(CommonUtils.getAudioHistories(context))
            myHolder.ringDownloadText.setSelected(downloadTab == 0)
            myHolder.wallpaperDownloadText.setSelected(downloadTab == 1)
            // Mirrors row 1: the inner recycler shows the adapter matching downloadTab.
            myHolder.collectDownloadRecycler.setAdapter(if (downloadTab == 1) wallpaperHistoryAdapter else ringHistoryAdapter)
        }
    }

    /**
     * Adds a light refresh on top of the normal bind, keyed on the first payload.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val myHolder = holder as MyHolder
        // The base implementation calls the two-argument onBindViewHolder, so the full bind above
        // runs on every call, with or without payloads.
        super.onBindViewHolder(myHolder, position, payloads)
        // Payload 100 only refreshes the tab selection state
        if (payloads.isNotEmpty() && payloads[0] is Int && (payloads[0] == 100)) {
            // All four tab texts are set from the fields, even though only one pair is visible in
            // a given row.
            myHolder.ringTabText.setSelected(collectTab == 0)
            myHolder.wallpaperTabText.setSelected(collectTab == 1)
            myHolder.ringDownloadText.setSelected(downloadTab == 0)
            myHolder.wallpaperDownloadText.setSelected(downloadTab == 1)
        }
    }

    /**
     * Reloads only the collect lists whose adapters exist, leaving the history adapters and row 0
     * as they are. An adapter that is still null is skipped, because its first creation loads
     * current data anyway.
     */
    fun refresh() {
        if (ringCollectAdapter != null) ringCollectAdapter!!.replaceData(CommonUtils.getMusicCollectList(context))
        if (wallpaperCollectAdapter != null) wallpaperCollectAdapter!!.updateData(
            CommonUtils.getWallpaperCollectList(
                context
            )
        )
    }

    /**
     * Caches the views of all three sections of the one row layout, which onBindViewHolder shows
     * or hides by position.
     */
    class MyHolder(binding: ListitemMyDatasBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        val binding: ListitemMyDatasBinding

        //铃声组
        val ringGroupLayout: ConstraintLayout
        val addGroupText: TextView
        val groupRecycler: RecyclerView
        val frameLayout: FrameLayout

        //收藏
        val collectLayout: ConstraintLayout
        val ringTabText: TextView
        val wallpaperTabText: TextView
        val collectRecycler: RecyclerView

        //下载
        val downloadLayout: ConstraintLayout
        val ringDownloadText: TextView
        val wallpaperDownloadText: TextView
        val collectDownloadRecycler: RecyclerView


        /**
         * Looks each view up once here, so binds do not have to go back to the binding.
         */
        init {
            this.binding = binding
            ringGroupLayout = binding.clRingGroup
            addGroupText = binding.tvAddGroup
            groupRecycler = binding.rvGroup
            frameLayout = binding.frameLayout
            collectLayout = binding.clCollect
            ringTabText = binding.tvRing
            wallpaperTabText = binding.tvWallpaper
            collectRecycler = binding.rvCollect
            downloadLayout = binding.clDownload
            ringDownloadText = binding.tvRingDownload
            wallpaperDownloadText = binding.tvWallpaperDownload
            collectDownloadRecycler = binding.rvCollectDownload
        }
    }
}
