/*
 * Sets the activity window's alpha back to 1, fully opaque, when the music-list popup closes; the
 * popup's context must be an Activity for the cast to work.
 */
package app.ring.dialog;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PlayerPopupDismissListener implements PopupWindow.OnDismissListener {
    public final MusicListPopup owner;

    public PlayerPopupDismissListener(MusicListPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        Activity activity = (Activity) this.owner.context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
    }
}
