package app.ring.adapter

import android.view.View
import com.solritec.quanmin.adapter.MyDatasListAdapter

/**
 * The download page's "铃声" tab: switches the page to the downloaded songs unless they show.
 */
class RingDownloadClickListener(
    private val adapter: MyDatasListAdapter,
    private val holder: MyDatasListAdapter.MyHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.downloadTab == 1) adapter.switchTab(holder, true)
    }
}
