package com.solritec.quanmin.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.fragment.MediaChildAdFragment;
import com.solritec.quanmin.fragment.MediaFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One MediaChildAdFragment page per item of the media pager. Each created page is kept in
 * fragmentMap under its position; the page at the pager's current index starts its video itself.
 */
public class MediaAdFragmentAdapter extends FragmentStateAdapter {
    public final MediaFragment mediaFragment;
    public final ArrayList<MediaDetailsInfo> mediaList;
    public final int mediaType;
    public Map<Integer, MediaChildAdFragment> fragmentMap = new HashMap<>();

    public MediaAdFragmentAdapter(FragmentActivity activity, MediaFragment mediaFragment,
                                  ArrayList<MediaDetailsInfo> mediaList, int mediaType) {
        super(activity);
        this.mediaFragment = mediaFragment;
        this.mediaList = mediaList;
        this.mediaType = mediaType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        args.putInt("type", mediaType);
        args.putSerializable("data", mediaList.get(position));
        args.putInt("position", position);
        args.putInt("currentPosition", mediaFragment.currentIndex);
        MediaChildAdFragment fragment = new MediaChildAdFragment();
        fragment.setArguments(args);
        fragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }
}
