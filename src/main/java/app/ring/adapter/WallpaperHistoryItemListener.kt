package app.ring.adapter

import android.view.View
import com.solritec.quanmin.activity.WallpaperDetailsActivity
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter

/**
 * A downloaded wallpaper: opens the wallpaper pager on the download history at the tapped item.
 */
class WallpaperHistoryItemListener(
    private val adapter: com.solritec.quanmin.adapter.MyDatasListAdapter
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        WallpaperDetailsActivity.open(this.adapter.context, adapter, position)
    }
}
