package app.ring.adapter

import android.view.View
import com.solritec.quanmin.adapter.MyDatasListAdapter

/**
 * The download page's "壁纸" tab: switches the page to the downloaded wallpapers unless they show.
 */
class WallpaperDownloadClickListener(
    private val adapter: MyDatasListAdapter,
    private val holder: MyDatasListAdapter.MyHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.downloadTab == 0) adapter.switchTab(holder, true)
    }
}
