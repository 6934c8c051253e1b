/*
 * Closes the ring-list picker when its cancel button is tapped, without adding the song anywhere.
 */
package app.ring.dialog;

import android.view.View;

//关闭铃单弹框
public class CloseDialogClickListener implements View.OnClickListener {
    public final RingListDialog owner;

    public CloseDialogClickListener(RingListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
