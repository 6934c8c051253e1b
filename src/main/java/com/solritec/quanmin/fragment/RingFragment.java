/*
 * Builds the ring screen: a ViewPager2 of category pages on top and a two-column grid of songs
 * below, with pull-to-refresh and a search link. setupViews wires the adapters and loads songs for
 * the first category. loadMusic fetches the page in categoryId, inserts a full-width placeholder
 * row at index 2, and keeps the adapter's selected row on the same song across reloads. Category
 * taps, song taps, popups, refresh and search are handled by listener classes that receive this
 * fragment and share its public fields. View fields come from ButterKnife and are cleared in
 * onDestroy.
 */
package com.solritec.quanmin.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.ring.RingListAdapter;
import com.solritec.quanmin.adapter.ring.RingWallpaperTypeParentAdapter;
import com.solritec.quanmin.bean.EB_UpdateCollectStatus;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.bean.RingCategory;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ring.dialog.MusicOperationPopup;
import app.fragment.listeners.RingCategorySelectHandler;
import app.fragment.listeners.RingFragmentRefreshListener;
import app.fragment.listeners.RingMusicClickHandler;
import app.fragment.listeners.RingMusicPopupShower;
import app.fragment.listeners.RingSearchClickListener;
import app.ringtone.category.RingCategoryLists;

public class RingFragment extends Fragment {

    public Unbinder unbinder;
    @BindView(R.id.vp_category)
    public ViewPager2 vpCategory;
    @BindView(R.id.rv_ring)
    public RecyclerView rvRing;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_search)
    public TextView tvSearch;

    @BindView(R.id.view_inner)
    public View view_inner;


    public RingListAdapter listAdapter;

    public List<MusicBean> musicList = new ArrayList<>();

    /**
     * -1 until setupViews stores the first category's id. loadMusic sends whatever id is held
     * here.
     */
    public int categoryId = -1;
    public MusicOperationPopup musicPopup;

    /**
     * loadMusic always sends this value as is. Nothing in this class changes it.
     */
    public int page = 1;

    public void setupViews() {

        // CommonUtils.shouldShowFeatured chooses between the featured and the full category list.
        List<RingCategory> ringCategories = app.ringtone.category.CommonUtils.shouldShowFeatured(requireContext()) ?
                RingCategoryLists.featuredCategories :
                RingCategoryLists.allCategories;

        RingWallpaperTypeParentAdapter ringWpParentAdapter = new RingWallpaperTypeParentAdapter(requireContext(), ringCategories);
        ringWpParentAdapter.onCategoryClick = new RingCategorySelectHandler(RingFragment.this);

        vpCategory.setAdapter(ringWpParentAdapter);
        vpCategory.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 move view_inner. Any other page leaves it where it is.
                if (position == 0) {
                    offsetViewInner(true);
                } else if (position == 1) {
                    offsetViewInner(false);
                }
                super.onPageSelected(position);
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 2 takes both columns and every other position takes one. This matches
                // the placeholder row loadMusic puts at index 2.
                return position != 2 ? 1 : 2;
            }
        });
        rvRing.setLayoutManager(gridLayoutManager);

        listAdapter = new RingListAdapter(requireContext(), musicList);
        listAdapter.onItemCallback = new RingMusicClickHandler(RingFragment.this);
        listAdapter.onPlayCallback = new RingMusicPopupShower(RingFragment.this);
        rvRing.setAdapter(listAdapter);

        // get(0) requires the chosen category list to be non-empty. Its first category is loaded
        // right away.
        categoryId = ringCategories.get(0).getId();

        loadMusic();
    }

    public void onCollectStatusChanged(EB_UpdateCollectStatus collectStatus) {
        // Only events of type 2 apply, and null is ignored. The loop stops at the first row with
        // the matching id.
        if (collectStatus == null || collectStatus.type != 2) {
            return;
        }

        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).getId().equals(collectStatus.id)) {
                musicList.get(i).setLike(collectStatus.isCollect);
                listAdapter.notifyItemChanged(i);
                return;
            }
        }

    }


    public final void loadMusic() {
        ServerApi.getMusic(categoryId, page, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The screen was left before the answer came: its views are unbound.
                if (!isAdded()) {
                    return;
                }
                MusicListBean result = (MusicListBean) response;
                // A null result or list leaves the rows as they were, but the spinner below is
                // still stopped.
                if (result != null && result.getList() != null) {

                    // selectedPosition indexes musicList from before this response. The selection
                    // moves to the row where the same id appears in the new list, or is cleared if
                    // that id is gone.
                    Integer previousPosition = listAdapter.selectedPosition;
                    if (previousPosition != null) {
                        MusicBean musicBean = musicList.get(previousPosition);
                        if (musicBean != null) {
                            int index = -1;
                            for (int i = 0; i < result.getList().size(); i++) {
                                if (result.getList().get(i).getId().equals(musicBean.getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            // Example: a song at row 4 whose id now comes back at server index 3
                            // moves to row 4, past the placeholder. One now at server index 1 goes
                            // to row 1.
                            if (index == -1) {
                                listAdapter.selectedPosition = null;
                            } else {
                                // Rows from index 2 on sit one further down, past the placeholder.
                                listAdapter.selectedPosition = index < 2 ? index : index + 1;
                            }
                        }
                    }

                    musicList.clear();
                    musicList.addAll(result.getList());

                    // placeholder item that spans the full row at position 2, when the list reaches it
                    MusicBean placeholder = new MusicBean();
                    placeholder.setId("-1");
                    // With 0 or 1 songs there is no placeholder. With exactly 2 songs it is
                    // appended as the last row.
                    if (musicList.size() >= 2) {
                        musicList.add(2, placeholder);
                    }

                    listAdapter.notifyDataSetChanged();

                    // The cache is written only while it is empty, and it gets the server list
                    // without the placeholder.
                    List<MusicBean> savedList = app.ringtone.category.CommonUtils.getCachedMusicList(requireContext());
                    if (savedList == null || savedList.isEmpty()) {
                        app.ringtone.category.CommonUtils.saveMusicList(requireContext(), result.getList());
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code, String msg, String type) {
                if (!isAdded()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void offsetViewInner(boolean firstTab) {
        Log.d("zyz", "offsetViewInner: " + view_inner.getTranslationX());
        // firstTab true slides view_inner back to 0 and false slides it to 50 px, over 300 ms.
        // A request to go to 0 when it is already at 0 returns early.
        if (view_inner.getTranslationX() == 0 && firstTab) {
            return;
        }
        // Animates translationX from its current value to 0 or 50 px.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view_inner, "translationX", view_inner.getTranslationX(), firstTab ? 0.0F : 50.0F);
        new TranslateAnimation(view_inner.getTranslationX(), firstTab ? -50.0F : 50.0F, 0, 0);
        objectAnimator.setDuration(300);
        objectAnimator.setRepeatCount(0);
        objectAnimator.start();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ring, null);
        // Binding must come before setupViews, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        swipeRefreshLayout.setOnRefreshListener(new RingFragmentRefreshListener(RingFragment.this));
        tvSearch.setOnClickListener(new RingSearchClickListener(RingFragment.this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind sets the bound view fields to null. A second call throws.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The host must be a MainActivity. The first row whose id equals the host's current
            // song becomes selected. If nothing is playing or no row matches, the selection is
            // left as it was.
            MusicBean musicBean = ((MainActivity) getActivity()).currentMusic;
            if (musicBean != null && listAdapter != null) {
                int i = 0;
                for (MusicBean item : listAdapter.getBeans()) {
                    if (Objects.equals(item.getId(), musicBean.getId())) {
                        listAdapter.updateSelectedPosition(i);
                        return;
                    }
                    i++;
                }
            }
        }
    }
}
