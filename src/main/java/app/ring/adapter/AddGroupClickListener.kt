package app.ring.adapter

import android.view.View
import app.ring.dialog.CreateRingDialog
import com.solritec.quanmin.adapter.MyDatasListAdapter

/**
 * "新建铃单" on the ring-list page: the name dialog; a created list redraws the page.
 */
class AddGroupClickListener(
    private val adapter: MyDatasListAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        CreateRingDialog(adapter.context, AdapterRefreshListener(adapter))
    }
}
