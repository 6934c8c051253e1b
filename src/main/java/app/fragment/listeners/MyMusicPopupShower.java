/*
 * Shows a MusicOperationPopup for the tapped MusicBean at the bottom of MyFragment's tabLayout,
 * wired to a MyMusicActionListener that holds both the fragment and this popup. The second
 * argument is ignored.
 */
package app.fragment.listeners;

import android.view.Gravity;
import android.view.View;

import app.ring.dialog.MusicOperationPopup;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.fragment.MyFragment;

import kotlin.jvm.functions.Function2;

/**
 * 音乐操作弹窗控制器
 */
public final class MyMusicPopupShower implements Function2 {
    public final MyFragment fragment;

    public MyMusicPopupShower(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MusicBean music = (MusicBean) obj;
        MusicOperationPopup musicOperationPopup = new MusicOperationPopup(fragment.requireContext(), music);
        // Measured with no limit on either side, so the height is known before
        // the popup is shown.
        musicOperationPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Giving the listener this popup lets its like action dismiss the popup and pass it on to
        // the like response.
        musicOperationPopup.listener = new MyMusicActionListener(fragment, musicOperationPopup);
        // The popup's own measured height is the y offset from the bottom, so a taller popup sits
        // higher.
        musicOperationPopup.showAtLocation(fragment.tabLayout, Gravity.BOTTOM, 0, musicOperationPopup.getContentView().getMeasuredHeight());
        return null;
    }
}
