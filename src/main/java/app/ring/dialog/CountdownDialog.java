/*
 * Shows a full-width, non-cancelable dialog that closes itself after ten seconds. A CountDownTimer
 * built in the constructor dismisses the dialog when it finishes, and a CountdownDismissListener
 * cancels and clears that timer on any dismissal.
 */
package app.ring.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solritec.quanmin.R;

public class CountdownDialog {

    public Context context;
    public Dialog dialog;
    public View view;
    public CountDownTimer timer;

    public CountdownDialog(Context context) {
        this.context = context;
        // The timer runs 10 * 1000 ms in total with 1000 ms ticks; the ticks do nothing, and only
        // onFinish acts.
        timer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        dialog = new Dialog(this.context, R.style.FullHeightDialog);
        view = LayoutInflater.from(this.context).inflate(R.layout.my_loop_countdown_dialog_layout, null);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new CountdownDismissListener(this));
        // The timer starts only after the dismiss listener is attached, so any dismissal from here
        // on can stop it.
        timer.start();
    }
}
