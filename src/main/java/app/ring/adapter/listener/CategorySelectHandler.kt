/*
 * Handles a category pick by first handing the category to the parent's onCategoryClick. It then
 * marks the new id as selected on the child page adapters that hold the old id and the new id, so
 * both pages redraw their highlight. For example, old id 3 and new id 13 refresh pages 0 and 2,
 * each with selectedId 13. Pages missing from childAdapters are skipped.
 */
package app.ring.adapter.listener

import com.solritec.quanmin.adapter.ring.RingWallpaperTypeChildAdapter
import com.solritec.quanmin.adapter.ring.RingWallpaperTypeParentAdapter
import com.solritec.quanmin.bean.RingCategory

/**
 * 分类选择处理器
 */
class CategorySelectHandler(
    private val parentAdapter: RingWallpaperTypeParentAdapter,
    private val childAdapter: RingWallpaperTypeChildAdapter
) : (RingCategory, Int, Int) -> Unit {
    override fun invoke(category: RingCategory, oldId: Int, newId: Int) {
        parentAdapter.onCategoryClick?.invoke(category)
        
        // Six categories per child page, so id 13 lands on child page 2 (13 / 6).
        val oldPage = oldId / 6
        val newPage = newId / 6
        
        // Set here first; both page adapters below copy this value.
        childAdapter.selectedId = newId
        
        // 更新旧选中项所在页的选中状态
        parentAdapter.childAdapters.get(oldPage)?.let { adapter ->
            (adapter as RingWallpaperTypeChildAdapter).selectedId = childAdapter.selectedId
            adapter.notifyDataSetChanged()
        }
        
        // 更新新选中项所在页的选中状态
        parentAdapter.childAdapters.get(newPage)?.let { adapter ->
            (adapter as RingWallpaperTypeChildAdapter).selectedId = childAdapter.selectedId
            adapter.notifyDataSetChanged()
        }
    }
}
