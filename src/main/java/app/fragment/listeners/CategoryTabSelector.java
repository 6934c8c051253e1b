/*
 * Moves CategoryFragment's dynamic view pager to the page at the chosen RingCategory's position in
 * the given category list.
 */
package app.fragment.listeners;

import com.solritec.quanmin.bean.RingCategory;
import com.solritec.quanmin.fragment.CategoryFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 类别Tab的点击选择器
 */
public final class CategoryTabSelector implements Function1 {
    public final CategoryFragment categoryFragment;
    public final List categories;

    public CategoryTabSelector(CategoryFragment fragment, List list) {
        this.categoryFragment = fragment;
        this.categories = list;
    }

    @Override
    public final Object invoke(Object obj) {
        RingCategory category = (RingCategory) obj;
        // indexOf matches by equals; a category not in the list gives -1, which is passed to
        // setCurrentItem as is.
        categoryFragment.viewPagerOfDynamic.setCurrentItem(categories.indexOf(category));
        return null;
    }
}
