package app.ringtone.category

import com.solritec.quanmin.R
import com.solritec.quanmin.bean.RingCategory

/**
 * 分类列表
 */
object RingCategoryLists {

    // 全部铃声分类
    @JvmField val allCategories = listOf(
        RingCategory(0, "最热", R.drawable.category_bg_3),
        RingCategory(1, "抖音热歌", R.drawable.category_bg_6),
        RingCategory(2, "搞笑来电", R.drawable.category_bg_5),
        RingCategory(3, "古风", R.drawable.category_bg_2),
        RingCategory(4, "广场舞曲", R.drawable.category_bg_1),
        RingCategory(5, "欧美日韩", R.drawable.category_bg_4),
        RingCategory(6, "起床铃", R.drawable.category_bg_3),
        RingCategory(7, "情侣", R.drawable.category_bg_6),
        RingCategory(8, "热播影视", R.drawable.category_bg_5),
        RingCategory(9, "游戏动漫", R.drawable.category_bg_2),
        RingCategory(10, "粤语", R.drawable.category_bg_1)
    )

    // 图片分类中的部分分类
    @JvmField val themeCategories = listOf(
        RingCategory(3, "简约", R.drawable.category_bg_1),
        RingCategory(5, "动漫", R.drawable.category_bg_3),
        RingCategory(6, "宠物", R.drawable.category_bg_6)
    )

    // 铃声分类中的部分分类
    @JvmField val featuredCategories = listOf(
        RingCategory(2, "搞笑来电", R.drawable.category_bg_5),
        RingCategory(6, "起床铃", R.drawable.category_bg_3)
    )

    // 图片分类列表
    @JvmField val imageCategories = listOf(
        RingCategory(0, "美女", R.drawable.category_bg_3),
        RingCategory(1, "炫酷", R.drawable.category_bg_6),
        RingCategory(2, "风景", R.drawable.category_bg_2),
        RingCategory(3, "简约", R.drawable.category_bg_1),
        RingCategory(4, "明星", R.drawable.category_bg_4),
        RingCategory(5, "动漫", R.drawable.category_bg_3),
        RingCategory(6, "宠物", R.drawable.category_bg_6),
        RingCategory(7, "游戏", R.drawable.category_bg_5)
    )
}
