/*
 * Confirm handler of RingGroupPopup that adds the popup's musicBean to the ring list picked in its
 * adapter. It reads the selected RingListDetails, reloads the saved lists through
 * CommonUtils.loadRingLists, appends the song to each stored list whose id matches, saves the
 * whole set back, and shows a toast naming the list before dismissing. A song already in the list
 * ends the flow with a toast, saves nothing and leaves the popup open.
 */
package app.ring.dialog;

import android.content.Context;
import android.view.View;

import com.solritec.quanmin.adapter.RingListPopAdapter;
import com.solritec.quanmin.base.recyclerviewbase.BaseQuickAdapter;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.RingListDetails;

import java.util.ArrayList;
import java.util.List;

import app.utils.ToastUtils;
import app.ringtone.category.CommonUtils;
import app.common.helper.log.LogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AddRingtoneToListClickListener implements View.OnClickListener {

    public final RingGroupPopup popup;

    public AddRingtoneToListClickListener(RingGroupPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        RingGroupPopup ringGroupPopup = this.popup;
        BaseQuickAdapter baseQuickAdapter = ringGroupPopup.adapter;
        // With no adapter nothing happens, not even dismissal.
        if (baseQuickAdapter != null) {
            if (baseQuickAdapter.data != null) {
                BaseQuickAdapter baseQuickAdapter2 = ringGroupPopup.adapter;
                if (baseQuickAdapter2.data.size() > 0) {
                    RingListPopAdapter ringListPopAdapter = ringGroupPopup.adapter;
                    // Empty data or a negative selectedPosition falls through to the plain dismiss
                    // below without saving.
                    if (ringListPopAdapter.selectedPosition >= 0) {
                        BaseQuickAdapter baseQuickAdapter3 = ringGroupPopup.adapter;
                        List list = baseQuickAdapter3.data;
                        RingListPopAdapter ringListPopAdapter2 = ringGroupPopup.adapter;
                        RingListDetails ringListDetails = (RingListDetails) list.get(ringListPopAdapter2.selectedPosition);
                        // The lists come from storage rather than from the adapter rows, so the
                        // save below writes back the stored copies with only the matched ones
                        // changed.
                        List<RingListDetails> ringLists = CommonUtils.loadRingLists(ringGroupPopup.context);
                        int size = ringLists.size();
                        for (int index = 0; index < size; index++) {
                            // Matching is by id, not by position, and the loop keeps going after a
                            // match, so every stored list with that id gets the song.
                            if (Intrinsics.areEqual(ringLists.get(index).getId(), ringListDetails.getId())) {
                                List<MusicBean> musicBeanList = ringLists.get(index).getMusicBeanList();
                                // A list with no songs yet gets a fresh ArrayList, which
                                // setMusicBeanList stores back.
                                if (musicBeanList == null) {
                                    musicBeanList = new ArrayList<>();
                                }
                                int musicCount = musicBeanList.size();
                                for (int musicIndex = 0; musicIndex < musicCount; musicIndex++) {
                                    // Songs are compared by id, and the early return skips
                                    // saveRingLists, so a duplicate leaves storage unchanged.
                                    if (Intrinsics.areEqual(ringGroupPopup.musicBean.getId(), musicBeanList.get(musicIndex).getId())) {
                                        ToastUtils.showToast(ringGroupPopup.context, "铃声已在铃单中");
                                        return;
                                    }
                                }
                                musicBeanList.add(ringGroupPopup.musicBean);
                                ringLists.get(index).setMusicBeanList(musicBeanList);
                            }
                        }
                        // The lists are saved even when no stored id matched; in that case they
                        // are written back unchanged.
                        CommonUtils.saveRingLists(ringGroupPopup.context, ringLists);
                        Context context = ringGroupPopup.context;
                        StringBuilder builder = LogHelper.newStringBuilder("已添加到");
                        BaseQuickAdapter baseQuickAdapter4 = ringGroupPopup.adapter;
                        List list2 = baseQuickAdapter4.data;
                        RingListPopAdapter ringListPopAdapter3 = ringGroupPopup.adapter;
                        // The name in the toast comes from the adapter row, not from the stored
                        // list.
                        builder.append(((RingListDetails) list2.get(ringListPopAdapter3.selectedPosition)).getRingtoneName());
                        ToastUtils.showToast(context, builder.toString());
                        ringGroupPopup.dismiss();
                        return;
                    }
                }
            }
            ringGroupPopup.dismiss();
        }
    }
}
