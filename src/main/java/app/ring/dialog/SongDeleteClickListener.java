package app.ring.dialog;

import android.view.View;

import app.ring.adapter.listener.MusicActionListener;

public final class SongDeleteClickListener implements View.OnClickListener {
    public final MusicOperationPopup owner;

    public SongDeleteClickListener(MusicOperationPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        MusicOperationPopup this$0 = this.owner;
        MusicActionListener musicActionListener = this$0.listener;
        if (musicActionListener != null) {
            musicActionListener.onAddToRingList(this$0.musicBean);
        }
    }
}
