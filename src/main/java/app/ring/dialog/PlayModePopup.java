/*
 * Shows a full-width bottom sheet of play-mode actions, dims the activity window to half opacity,
 * and reports the tapped action to a PlayModeListener as an integer code before closing.
 * BrightnessRestoreListener, holding this popup, restores full opacity on dismiss by reading its
 * context, which must be an Activity.
 */
package app.ring.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.lib.view.util.ScreenUtils;

import com.solritec.quanmin.R;

public class PlayModePopup implements View.OnClickListener {
    public Context context;
    public PopupWindow popupWindow;
    public PlayModeListener listener;
    public View anchorView;
    /**
     * Only seeds the check mark's initial state; toggling the check later does not update this
     * field.
     */
    public boolean selected = false;
    public ImageView checkBox;

    public PlayModePopup(Context context, View anchorView, boolean selected, PlayModeListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.listener = listener;
        this.selected = selected;

        popupWindow = new PopupWindow(this.context);
        popupWindow.setWidth(ScreenUtils.getScreenWidth(this.context));
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_play_controller_mode, null);
        checkBox = rootView.findViewById(R.id.iv_check);
        checkBox.setSelected(selected);
        //监听弹窗消失
        popupWindow.setOnDismissListener(new BrightnessRestoreListener(this));
        // All six actions share this object as click handler; onClick tells them apart by view id.
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_single_loop).setOnClickListener(this);
        rootView.findViewById(R.id.tv_shuffle).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mode_collect).setOnClickListener(this);
        rootView.findViewById(R.id.tv_loop_clip).setOnClickListener(this);
        rootView.findViewById(R.id.tv_set_loop_range).setOnClickListener(this);
        popupWindow.setContentView(rootView);
        popupWindow.setAnimationStyle(R.style.My_PopupAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(this.context.getDrawable(R.color.transparent));
        // Opens flush with the bottom of the window, with no offset.
        popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
        Activity activity = ((Activity) this.context);
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * Every click, cancel included, ends in dismiss.
     */
    @Override
    public void onClick(View v) {
        // Codes sent: single loop 0, shuffle 1, collect 2, loop clip 3, loop range 4; cancel has
        // no case and only dismisses. With a null listener, taps just close the popup.
        switch (v.getId()) {
            case R.id.tv_single_loop:
                if (null != listener)
                    listener.onSelected(0);
                break;
            case R.id.tv_shuffle:
                if (null != listener)
                    listener.onSelected(1);
                break;
            case R.id.tv_loop_clip:
                if (null != listener)
                    listener.onSelected(3);
                // The check mark flips after the listener is told 3; the new state is not passed
                // on, and the popup closes right after.
                checkBox.setSelected(!checkBox.isSelected());
                break;
            case R.id.tv_set_loop_range:
                if (null != listener)
                    listener.onSelected(4);
                break;
            case R.id.tv_mode_collect:
                if (null != listener)
                    listener.onSelected(2);
                break;
        }

        popupWindow.dismiss();
    }

    /**
     * Receives one of the codes 0 to 4 listed in onClick.
     */
    public interface PlayModeListener {
        void onSelected(int position);
    }
}
