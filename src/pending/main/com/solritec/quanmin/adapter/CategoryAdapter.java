package com.solritec.quanmin.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solritec.quanmin.bean.CategoryBean;
import com.solritec.quanmin.fragment.CategoryChildFragment;

import java.util.ArrayList;

/**
 * One CategoryChildFragment page per category: "type" is the tab's content type (0 video, else
 * image) and "categoryId" the category's id.
 */
public class CategoryAdapter extends FragmentPagerAdapter {
    public final ArrayList<CategoryBean> categories;
    public final int tabType;

    public CategoryAdapter(FragmentManager fm, ArrayList<CategoryBean> categories, int tabType) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categories = categories;
        this.tabType = tabType;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("type", tabType);
        args.putInt("categoryId", categories.get(position).id);
        CategoryChildFragment fragment = new CategoryChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }
}
