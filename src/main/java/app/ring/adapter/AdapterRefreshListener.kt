/*
 * When the create-ring dialog reports success, redraws the adapter's first row; cancelling changes
 * nothing.
 */
package app.ring.adapter

import app.ring.dialog.CreateRingDialog
import com.solritec.quanmin.adapter.MyDatasListAdapter

/**
 * 适配器刷新监听器
 */
class AdapterRefreshListener(
    private val adapter: MyDatasListAdapter
) : CreateRingDialog.CreateRingListener {
    override fun onCreated() {
        adapter.notifyItemChanged(0)
    }

    override fun onCancel() {}
}
