/*
 * Passes the tapped row, read from the clicked adapter's data and cast to RingListDetails, to the
 * list adapter's ringClickListener. Taps do nothing while that callback is null.
 */
package app.ring.adapter

import android.view.View
import com.solritec.quanmin.adapter.MyDatasListAdapter
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter
import com.solritec.quanmin.bean.RingListDetails

/**
 * 列表项点击监听器
 */
class RingItemClickListener(
    private val adapter: MyDatasListAdapter
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.adapter.ringClickListener?.let { listener ->
            val item = adapter.data[position] as RingListDetails
            listener.invoke(item)
        }
    }
}
