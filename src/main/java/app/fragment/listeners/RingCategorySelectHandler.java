/*
 * Switches RingFragment to the chosen category and reloads its music starting from page 1.
 */
package app.fragment.listeners;

import com.solritec.quanmin.bean.RingCategory;
import com.solritec.quanmin.fragment.RingFragment;

import kotlin.jvm.functions.Function1;

/**
 * 点击操作处理
 */
public final class RingCategorySelectHandler implements Function1 {
    public final RingFragment ringFragment;
    
    public RingCategorySelectHandler(RingFragment fragment) {
        this.ringFragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        RingCategory category = (RingCategory) obj;
        ringFragment.categoryId = category.getId();
        // The page is reset before loadMusic, so the new category does not start at the page the
        // old one had reached.
        ringFragment.page = 1;
        ringFragment.loadMusic();
        return null;
    }
}
