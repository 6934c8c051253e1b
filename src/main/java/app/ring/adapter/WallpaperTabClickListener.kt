package app.ring.adapter

import android.view.View
import com.solritec.quanmin.adapter.MyDatasListAdapter

/**
 * The collect page's "壁纸" tab: switches the page to the collected wallpapers unless they show.
 */
class WallpaperTabClickListener(
    private val adapter: MyDatasListAdapter,
    private val holder: MyDatasListAdapter.MyHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.collectTab == 0) adapter.switchTab(holder, false)
    }
}
