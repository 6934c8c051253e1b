/*
 * Opens a new ring-list picker for the popup's current song and keeps it in the popup's
 * ringListDialog field.
 */
package app.ring.dialog;

import android.view.View;

//添加到铃单点击事件
public class CreateDialogClickListener implements View.OnClickListener {
    public final MusicListPopup owner;

    public CreateDialogClickListener(MusicListPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.ringListDialog = new RingListDialog(owner.context, owner.currentMusic);
    }
}
