/*
 * Forwards the like entry of the song menu popup to the action listener, with the popup's song.
 */
package app.ring.dialog;

import android.view.View;

import app.ring.adapter.listener.MusicActionListener;

public final class SongLikeClickListener implements View.OnClickListener {
    public final MusicOperationPopup owner;

    public SongLikeClickListener(MusicOperationPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        // Read on each tap; while no listener is set, the tap is ignored.
        MusicActionListener musicActionListener = owner.listener;
        if (musicActionListener != null) {
            musicActionListener.onLike(owner.musicBean);
        }
    }
}
