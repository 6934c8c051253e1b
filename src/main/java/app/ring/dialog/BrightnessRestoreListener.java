/*
 * Undoes the window dimming a PlayModePopup applies when shown: on dismiss it sets the host
 * activity's window alpha back to 1. The popup's context must be an Activity, or the cast fails.
 */
package app.ring.dialog;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BrightnessRestoreListener implements PopupWindow.OnDismissListener {

    public final PlayModePopup owner;

    public BrightnessRestoreListener(PlayModePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {

        Activity activity = ((Activity) owner.context);
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //当要还原原来的样子时设置 lp.alpha = 1f;
        lp.alpha = 1f;
        window.setAttributes(lp);
    }
}
