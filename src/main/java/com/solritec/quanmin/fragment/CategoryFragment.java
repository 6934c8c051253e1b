/*
 * Builds a category screen from two pagers: a ViewPager2 of RingCategory groups, and a
 * NoSwipeViewPager of CategoryBean pages served by CategoryAdapter. In onCreateView, ButterKnife
 * binds the views first, the "type" argument sets tabType, and initViewPager then chooses every
 * list from simple mode and tabType. When the ViewPager2 settles on page 0 or 1, view_inner slides
 * to a translationX of 0 or 50.
 */
package com.solritec.quanmin.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.CategoryAdapter;
import com.solritec.quanmin.adapter.ring.RingWallpaperTypeParentAdapter;
import com.solritec.quanmin.bean.CategoryBean;
import com.solritec.quanmin.bean.RingCategory;
import com.solritec.quanmin.widget.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fragment.listeners.CategoryTabSelector;
import app.ringtone.category.CommonUtils;
import app.ringtone.category.RingCategoryLists;

public class CategoryFragment extends Fragment {
    public Unbinder unbinder;
    @BindView(R.id.vp_category)
    public ViewPager2 vp_category;
    @BindView(R.id.viewPagerOfDynamic)
    public NoSwipeViewPager viewPagerOfDynamic;
    @BindView(R.id.view_inner)
    public View view_inner;
    @BindView(R.id.cl_type)
    public View cl_type;

    /**
     * Used outside simple mode when tabType is 0. The list order is the order handed to
     * CategoryAdapter.
     */
    public ArrayList<CategoryBean> defaultCategories = new ArrayList<>(Arrays.asList(
            new CategoryBean(4, "美女", 0),
            new CategoryBean(2, "炫酷", 0),
            new CategoryBean(3, "风景", 0),
            new CategoryBean(1, "简约", 0),
            new CategoryBean(5, "明星", 0),
            new CategoryBean(6, "动漫", 0),
            new CategoryBean(7, "宠物", 0),
            new CategoryBean(8, "游戏", 0)
    ));

    /**
     * Used in simple mode whatever tabType is.
     */
    public ArrayList<CategoryBean> compactCategories = new ArrayList<>(Arrays.asList(
            new CategoryBean(1, "简约", 0),
            new CategoryBean(6, "动漫", 0),
            new CategoryBean(7, "宠物", 0)
    ));

    /**
     * Used outside simple mode when tabType is anything but 0.
     */
    public ArrayList<CategoryBean> fullCategories = new ArrayList<>(Arrays.asList(
            new CategoryBean(1, "头像"),
            new CategoryBean(2, "抽象"),
            new CategoryBean(3, "简约"),
            new CategoryBean(4, "动漫"),
            new CategoryBean(5, "可爱"),
            new CategoryBean(6, "美女"),
            new CategoryBean(7, "明星"),
            new CategoryBean(8, "影视"),
            new CategoryBean(9, "情侣")
    ));
    public CategoryAdapter adapter;
    /**
     * Set from the "type" argument before initViewPager reads it, and 0 by default.
     */
    public int tabType = 0;


    /**
     * 初始化控件
     */
    public void initViewPager() {
        final List<RingCategory> types;
        // Simple mode takes the theme list and hides cl_type; otherwise it takes the image list
        // and shows cl_type.
        if (CommonUtils.isSimpleMode(requireContext())) {
            types = RingCategoryLists.themeCategories;
            cl_type.setVisibility(View.GONE);
        } else {
            types = RingCategoryLists.imageCategories;
            cl_type.setVisibility(View.VISIBLE);
        }
        RingWallpaperTypeParentAdapter parentAdapter = new RingWallpaperTypeParentAdapter(requireContext(), types);
        // The tab selector gets this fragment and the same types list the pager shows, so both
        // work from one list.
        parentAdapter.onCategoryClick = new CategoryTabSelector(this,types);
        vp_category.setAdapter(parentAdapter);
        // ViewPager2 adds a new callback on each register call, so calling initViewPager more than
        // once would stack callbacks.
        vp_category.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pages other than 0 and 1 leave view_inner where it is.
                if (position == 0) {
                    offsetViewInner(true);
                } else if (position == 1) {
                    offsetViewInner(false);
                }
                super.onPageSelected(position);
            }
        });
        ArrayList<CategoryBean> allCategories = new ArrayList<>();
        // Simple mode is checked again here: it also overrides tabType for the lower pager.
        if (CommonUtils.isSimpleMode(requireContext())) {
            allCategories.addAll(compactCategories);
        } else {
            allCategories.addAll(tabType == 0 ? defaultCategories : fullCategories);
        }
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new CategoryAdapter(getChildFragmentManager(), allCategories, tabType);
        viewPagerOfDynamic.setAdapter(adapter);
    }

    public void offsetViewInner(boolean firstTab) {
        Log.d("zyz", "offsetViewInner: " + view_inner.getTranslationX());
        // Already at 0 and heading to the first tab, so no animation is needed. Heading to the
        // second tab always animates, even from 50 to 50.
        if (view_inner.getTranslationX() == 0 && firstTab) {
            return;
        }
        // Both targets are in pixels, as translationX is.
        float toX = firstTab ? 0 : 50f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view_inner, "translationX", view_inner.getTranslationX(), toX);
        new TranslateAnimation(view_inner.getTranslationX(), firstTab ? -50f : 50f, 0, 0);
        // A single 300 ms run with no repeat, starting from the current translation, so an
        // interrupted slide carries on from where it stopped.
        animator.setDuration(300);
        animator.setRepeatCount(0);
        animator.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, null);
        // Binding must come before initViewPager, which reads vp_category, cl_type and
        // viewPagerOfDynamic.
        unbinder = ButterKnife.bind(this, root);
        if (getArguments() != null) {
            // Bundle.get returns null when "type" is missing, and unboxing null throws
            // NullPointerException, so the argument must be set whenever there is a Bundle.
            tabType = (int) getArguments().get("type");
        }
        initViewPager();
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view fields set in onCreateView. The unbinder throws IllegalStateException
        // if it is unbound a second time.
        unbinder.unbind();
    }
}
