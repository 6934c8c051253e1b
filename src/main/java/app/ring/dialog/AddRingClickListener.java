/*
 * Confirm handler of the ring-list picker: it adds the picker's song to the selected list and
 * saves every list. It reloads the stored lists through CommonUtils, edits the one whose id
 * matches the selected row, writes them all back and dismisses the picker.
 */
package app.ring.dialog;

import android.view.View;

import app.utils.ToastUtils;
import app.ringtone.category.CommonUtils;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.RingListDetails;

import java.util.ArrayList;
import java.util.List;

public class AddRingClickListener implements View.OnClickListener {
    public final RingListDialog owner;

    public AddRingClickListener(RingListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A selection counts only when the adapter has rows and selectedPosition is not negative;
        // without one, the click just closes the picker.
        boolean isRingSelect = false;
        //添加到铃单
        //判断是否已经选择铃单
        if (owner.adapter.data != null && owner.adapter.data.size() > 0 && owner.adapter.selectedPosition >= 0) {
            isRingSelect = true;
        }
        if (isRingSelect) {
            RingListDetails rl = owner.adapter.data.get(owner.adapter.selectedPosition);
            List<RingListDetails> ringLists = CommonUtils.getRingLists(owner.context);
            for (int i = 0; i < ringLists.size(); i++) {
                // Lists are matched by id, not by index: if selected row 1 has id 7, the stored
                // entry with id 7 is updated, wherever it sits.
                if (ringLists.get(i).getId().equals(rl.getId())) {
                    List<MusicBean> beanLists = ringLists.get(i).getMusicBeanList();
                    if (beanLists == null) {
                        beanLists = new ArrayList<>();
                    }
                    //判断铃声是否添加
                    boolean isHaveSong = false;
                    for (int x = 0; x < beanLists.size(); x++) {
                        if (owner.music.getId().equals(beanLists.get(x).getId())) {
                            isHaveSong = true;
                            break;
                        }
                    }
                    // If the song id is already in the list, the method returns early, so nothing
                    // is saved and the picker stays open.
                    if (isHaveSong) {
                        //铃声已经添加过
                        ToastUtils.showToast(owner.context, "铃声已在铃单中");
                        return;
                    }
                    beanLists.add(owner.music);
                    ringLists.get(i).setMusicBeanList(beanLists);
                }
            }
            // If no stored id matched, the lists are saved unchanged and the success toast still
            // shows.
            CommonUtils.saveRingLists(owner.context, ringLists);
            ToastUtils.showToast(owner.context, "已添加到" + owner.adapter.data.get(owner.adapter.selectedPosition).getRingtoneName());
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        } else {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        }
    }
}
