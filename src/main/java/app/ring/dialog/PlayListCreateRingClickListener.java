/*
 * Opens the ring-list name dialog from the play-list popup, on the popup's context.
 */
package app.ring.dialog;

import android.view.View;

//创建铃单点击事件
public class PlayListCreateRingClickListener implements View.OnClickListener {
    public final MusicListPopup owner;

    public PlayListCreateRingClickListener(MusicListPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Both callbacks are empty, so neither creating nor cancelling changes the popup
        // afterwards.
        new CreateRingDialog(owner.context, new CreateRingDialog.CreateRingListener() {
            @Override
            public void onCreated() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
