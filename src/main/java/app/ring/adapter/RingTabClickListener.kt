package app.ring.adapter

import android.view.View
import com.solritec.quanmin.adapter.MyDatasListAdapter

/**
 * The collect page's "铃声" tab: switches the page to the collected songs unless they show.
 */
class RingTabClickListener(
    private val adapter: MyDatasListAdapter,
    private val holder: MyDatasListAdapter.MyHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.collectTab == 1) adapter.switchTab(holder, false)
    }
}
