/*
 * Splits the category list into pages of six and shows each page as a three-column grid backed by
 * its own RingWallpaperTypeChildAdapter. Child adapters are created on a page's first bind and
 * kept in childAdapters by page index, so a page's selection state survives its view being
 * recycled. Each child's click callback is a CategorySelectHandler that receives both this adapter
 * and that child.
 */
package com.solritec.quanmin.adapter.ring

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ring.adapter.listener.CategorySelectHandler
import com.solritec.quanmin.bean.RingCategory
import com.solritec.quanmin.databinding.ListitemRingWallpaperBinding

class RingWallpaperTypeParentAdapter(val context: Context, val beans: List<RingCategory>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var pages = mutableListOf<List<RingCategory>>()
    val childAdapters = mutableMapOf<Int, RingWallpaperTypeChildAdapter>()
    var pageCount = 0
    @JvmField var onCategoryClick: ((RingCategory) -> Unit)? = null

    init {
        // Page count rounds up: 14 categories give 14 / 6 + 1 = 3 pages, 12 give exactly 2, and an
        // empty list gives 0.
        pageCount = if (beans.size % 6 == 0) {
            beans.size / 6
        } else {
            beans.size / 6 + 1
        }
        for (i in 1..pageCount) {
            // Each page covers indices from (i-1)*6 up to but excluding min(i*6, size); for 14
            // items the last page holds indices 12 and 13.
            val subList = beans.subList((i - 1) * 6, if (i * 6 > beans.size) beans.size else (i * 6))
            pages.add(subList)
        }
    }

    override fun getItemCount(): Int {
        return pageCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = (holder as MyHolder)
        myViewHolder.rvDatas.layoutManager = GridLayoutManager(context, 3)
        // New children start with selectedId 0, so a category whose id is 0 shows highlighted at
        // first.
        if (childAdapters[position] == null) {
            val ringWallpaperTypeChildAdapter =
                RingWallpaperTypeChildAdapter(context, pages[position], 0)
            ringWallpaperTypeChildAdapter.onCategoryClick =
                CategorySelectHandler(this, ringWallpaperTypeChildAdapter)
            childAdapters.put(position, ringWallpaperTypeChildAdapter)
        }
        myViewHolder.rvDatas.adapter = childAdapters[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ListitemRingWallpaperBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyHolder(binding)
    }

    class MyHolder(val binding: ListitemRingWallpaperBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val rvDatas = binding.rvDatas
    }
}
