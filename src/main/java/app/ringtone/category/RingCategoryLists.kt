package app.ringtone.category

import com.solritec.quanmin.bean.RingCategory

/**
 * 分类列表
 */
object RingCategoryLists {

    // 全部铃声分类
    @JvmField val allCategories = listOf(
        RingCategory(0, "最热", 2131231263),
        RingCategory(1, "抖音热歌", 2131231266),
        RingCategory(2, "搞笑来电", 2131231265),
        RingCategory(3, "古风", 2131231262),
        RingCategory(4, "广场舞曲", 2131231261),
        RingCategory(5, "欧美日韩", 2131231264),
        RingCategory(6, "起床铃", 2131231263),
        RingCategory(7, "情侣", 2131231266),
        RingCategory(8, "热播影视", 2131231265),
        RingCategory(9, "游戏动漫", 2131231262),
        RingCategory(10, "粤语", 2131231261)
    )

    // 图片分类中的部分分类
    @JvmField val themeCategories = listOf(
        RingCategory(3, "简约", 2131231261),
        RingCategory(5, "动漫", 2131231263),
        RingCategory(6, "宠物", 2131231266)
    )

    // 铃声分类中的部分分类
    @JvmField val featuredCategories = listOf(
        RingCategory(2, "搞笑来电", 2131231265),
        RingCategory(6, "起床铃", 2131231263)
    )

    // 图片分类列表
    @JvmField val imageCategories = listOf(
        RingCategory(0, "美女", 2131231263),
        RingCategory(1, "炫酷", 2131231266),
        RingCategory(2, "风景", 2131231262),
        RingCategory(3, "简约", 2131231261),
        RingCategory(4, "明星", 2131231264),
        RingCategory(5, "动漫", 2131231263),
        RingCategory(6, "宠物", 2131231266),
        RingCategory(7, "游戏", 2131231265)
    )
}
