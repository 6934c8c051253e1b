/*
 * Shows a full-width popup for adding one song to a ring list, with the existing lists loaded
 * through CommonUtils. refreshList builds the list state; it runs at creation and again from
 * RingGroupPopupListener after a new ring list is created. While the popup is shown on an
 * Activity, the window behind it is dimmed to alpha 0.4, and dismiss restores it to 1. Each click
 * listener is built around this popup, so it can reach musicBean and adapter.
 */
package app.ring.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.ringtone.category.CommonUtils
import com.solritec.quanmin.adapter.RingListPopAdapter
import com.solritec.quanmin.bean.MusicBean
import com.solritec.quanmin.databinding.PopAddRingGroupBinding

class RingGroupPopup(@JvmField val context: Context, @JvmField val musicBean: MusicBean) : PopupWindow() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Created by refreshList on the first non-empty list and reused after that.
     */
    @JvmField var adapter: RingListPopAdapter? = null

    lateinit var binding: PopAddRingGroupBinding

    init {
        binding = PopAddRingGroupBinding.inflate(LayoutInflater.from(context));

        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        isFocusable = true;
        isOutsideTouchable = true;

        refreshList()

        binding.llCreate.setOnClickListener(CreateFirstRingListClickListener(this))
        binding.tvCreateRingList.setOnClickListener(CreateRingListClickListener(this))
        binding.tvConfirm.setOnClickListener(AddRingtoneToListClickListener(this))
        binding.tvTitle.setOnClickListener(CloseClickListener(this))

        contentView = binding.root;
    }

    fun refreshList() {
        var list = CommonUtils.getRingListDetails(context)
        // An empty list shows the empty state and hides both the create link and the selection
        // area; a non-empty list does the reverse.
        binding.clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.tvCreateRingList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.llSelect.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // With an empty list, an existing adapter keeps its previous rows.
        if (list.isNotEmpty()) {
            if (adapter == null) {
                // The layout manager and item click listener are set only once, together with the
                // adapter; later refreshes just replace the data.
                adapter = RingListPopAdapter(list)

                binding.rvRingGroup.layoutManager = LinearLayoutManager(context)
                binding.rvRingGroup.adapter = adapter

                adapter!!.onItemClickListener = RingtoneAdapterItemClickListener(this)
            } else {
                adapter!!.setNewData(list)
            }
        }
    }

    override fun dismiss() {
        // Dimming happens only for an Activity context, so the restore step is skipped for other
        // contexts as well.
        if (context is Activity) {
            val lp = context.window.attributes;
            lp.alpha = 1f
            context.window.attributes = lp;
        }

        super.dismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (context is Activity) {
            val lp = context.window.attributes;
            // Only showAtLocation dims the window; other show methods leave it at full alpha,
            // while dismiss still resets it to 1.
            lp.alpha = 0.4f
            context.window.attributes = lp;
        }

        super.showAtLocation(parent, gravity, x, y)
    }

}
