/*
 * Opens MineRingListActivity from the popup's context when the entry is tapped; this handler does
 * not close the popup.
 */
package app.ring.dialog;

import android.content.Intent;
import android.view.View;

import com.solritec.quanmin.activity.MineRingListActivity;

//我的铃单点击事件
public class MineRingListClickListener implements View.OnClickListener {
    public final MusicListPopup owner;

    public MineRingListClickListener(MusicListPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.context.startActivity(new Intent(owner.context, MineRingListActivity.class));
    }
}
