/*
 * Opens a CreateRingDialog from the ring-list picker and, once a list is created, reloads all
 * stored lists into the picker's adapter.
 */
package app.ring.dialog;

import android.view.View;

import app.ringtone.category.CommonUtils;
import com.solritec.quanmin.bean.RingListDetails;

import java.util.List;

//创建铃单点击事件
public class NewListClickListener implements View.OnClickListener {
    public final RingListDialog owner;

    public NewListClickListener(RingListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new CreateRingDialog(owner.context, new CreateRingDialog.CreateRingListener() {
            @Override
            public void onCreated() {
                List<RingListDetails> ringList = CommonUtils.getRingLists(owner.context);
                // This replaces the adapter's data but leaves selectedPosition unchanged;
                // cancelling does nothing.
                owner.adapter.setNewData(ringList);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
