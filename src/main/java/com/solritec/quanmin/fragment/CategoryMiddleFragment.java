/*
 * Runs a two-tab screen: two CategoryTitleView headers, a ViewPager of CategoryFragment pages, and
 * a search button. Header clicks and page changes both go through selectTab, which keeps the
 * matching header selected, and each page change also loads a full-screen ad through
 * WallpaperApplyHelper. TypePagerAdapter gives each page the "type" argument that CategoryFragment
 * reads.
 */
package com.solritec.quanmin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.SearchActivity;
import com.solritec.quanmin.widget.CategoryTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.video.ads.WallpaperApplyHelper;

public class CategoryMiddleFragment extends Fragment {

    public CategoryTitleView firstTitle;
    public CategoryTitleView secondTitle;
    public ViewPager viewPager;

    public TextView searchButton;

    public static final int DEFAULT_TAB = 0;
    public TypePagerAdapter pagerAdapter;

    public final void selectTab(int index) {
        // Any index other than 0 or 1 leaves both headers deselected.
        firstTitle.setSelected(index == 0);
        secondTitle.setSelected(index == 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_middle, null);
        firstTitle = root.findViewById(R.id.firstTitle);
        secondTitle = root.findViewById(R.id.secondTitle);
        viewPager = root.findViewById(R.id.viewPager);
        searchButton = root.findViewById(R.id.searchButton);

        firstTitle.setType(0);
        secondTitle.setType(1);

        firstTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
                // setCurrentItem also fires onPageSelected when the page actually changes, which
                // runs selectTab again and loads an ad. The direct selectTab call only gives
                // immediate feedback.
                viewPager.setCurrentItem(0);
            }
        });
        secondTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                viewPager.setCurrentItem(1);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                context.startActivity(new Intent(context, SearchActivity.class)
                        .putExtra("fromType", 0));
            }
        });

        // Pages live in the child fragment manager, so they belong to this fragment.
        pagerAdapter = new TypePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // A new helper is made on every page change, so each swipe, or each header click
                // that changes the page, asks for an ad.
                WallpaperApplyHelper wallpaperApplyHelper = new WallpaperApplyHelper(getActivity());
                wallpaperApplyHelper.loadFullScreenAd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the first page, so the headers are set here
        // to match page 0.
        selectTab(0);
        return root;
    }

    /**
     * One page per entry in typeIds. Each page is a CategoryFragment whose "type" argument is that
     * entry: page 0 is type 0 (videos) and page 1 type 1 (wallpaper images), as the two titles select.
     */
    public class TypePagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Integer> typeIds = new ArrayList<>(Arrays.asList(
                0, 1
        ));
        /**
         * Keyed by position. FragmentPagerAdapter calls getItem only when it finds no fragment for
         * a position in the FragmentManager, and then the cached instance is returned again.
         */
        public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

        public TypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return typeIds.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Arguments are rebuilt and set on every call, even for a cached fragment.
            // Fragment.setArguments throws IllegalStateException if that fragment's state has
            // already been saved.
            Fragment fragment = fragmentCache.get(position);
            Bundle args;
            int categoryType = typeIds.get(position);
            args = new Bundle();
            args.putInt("type", categoryType);
            if (fragment == null) {
                fragment = new CategoryFragment();
            }
            fragment.setArguments(args);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // A title is just the position as text, "0" or "1".
            return "" + position;
        }
    }
}
