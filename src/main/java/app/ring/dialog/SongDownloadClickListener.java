/*
 * Passes the popup's song to the action listener's onDownload when tapped; with no listener the
 * tap does nothing, and this handler never closes the popup.
 */
package app.ring.dialog;

import android.view.View;

import app.ring.adapter.listener.MusicActionListener;

public final class SongDownloadClickListener implements View.OnClickListener {
    public final MusicOperationPopup owner;

    public SongDownloadClickListener(MusicOperationPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        MusicActionListener musicActionListener = owner.listener;
        if (musicActionListener != null) {
            musicActionListener.onDownload(owner.musicBean);
        }
    }
}
