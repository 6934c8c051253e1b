/*
 * Plays the tapped song with a play list chosen by MyFragment's current pager page: page 1 uses
 * the stored tab-one music and page 2 the tab-two music.
 */
package app.fragment.listeners;

import app.ringtone.category.CommonUtils;
import com.solritec.quanmin.MainActivity;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.MyFragment;

import kotlin.jvm.functions.Function1;

/**
 * 音乐Tab分发器，根据当前Tab的位置，分发音频列表
 */
public final class MyMusicTabDispatcher implements Function1 {
    public final MyFragment fragment;

    public MyMusicTabDispatcher(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        MusicBean music = (MusicBean) obj;
        int currentPage = fragment.vpDatas.getCurrentItem();
        // Any other page, including 0, falls through both checks, so the tap plays nothing.
        if (currentPage == 1) {
            ((MainActivity) fragment.requireActivity()).playMusicWithList(music, CommonUtils.getTabOneMusic(fragment.requireContext()));
        } else if (currentPage == 2) {
            ((MainActivity) fragment.requireActivity()).playMusicWithList(music, CommonUtils.getTabTwoMusic(fragment.requireContext()));
        }
        return null;
    }
}
