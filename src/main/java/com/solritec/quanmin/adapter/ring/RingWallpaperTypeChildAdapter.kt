/*
 * Shows one category tile per RingCategory on a page and draws the background highlight only on
 * tiles whose id equals selectedId. Tapping a tile's image goes to a WallpaperTypeClickListener
 * built with the adapter and the tile's position. selectedId is public and mutable, and a change
 * shows only in rows bound afterwards.
 */
package com.solritec.quanmin.adapter.ring

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ring.adapter.listener.WallpaperTypeClickListener
import com.solritec.quanmin.bean.RingCategory
import com.solritec.quanmin.databinding.ListitemRingWallpaperChildBinding

class RingWallpaperTypeChildAdapter(
    val context: Context, val beans: List<RingCategory>,
    var selectedId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onCategoryClick: ((RingCategory, Int, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = (holder as MyHolder)
        // Every tile whose id matches is highlighted; if none on this page match, the page shows
        // no highlight.
        if (selectedId == beans[position].id)
            myViewHolder.bgView.visibility = View.VISIBLE
        else
            myViewHolder.bgView.visibility = View.GONE
        myViewHolder.imgBg.setImageResource(beans[position].resourceId)
        myViewHolder.tvName.text = beans[position].name
        myViewHolder.imgBg.setOnClickListener(WallpaperTypeClickListener(this,position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate =
            ListitemRingWallpaperChildBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyHolder(inflate)
    }

    class MyHolder(val binding: ListitemRingWallpaperChildBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val bgView = binding.bgView
        val imgBg = binding.imgBg
        val tvName = binding.tvName
    }
}
