/*
 * Builds a full-width two-button dialog with an optional message and shows it at once. Each
 * button's listener calls one method of ConfirmDialogCallback and then dismisses the dialog, so
 * the callback passed in must not be null. Each construction shows a new dialog.
 */
package app.ring.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solritec.quanmin.R;

public class ConfirmDialog {
    public ConfirmDialogCallback callback;
    public Button cancelButton;
    public Button confirmButton;
    public Context context;
    public Dialog dialog;
    public String message;
    public View view;

    /**
     * Receives the button choice: one method runs per button tap, before the dialog closes.
     */
    public interface ConfirmDialogCallback {
        void onCancel();

        void onConfirm();
    }

    public ConfirmDialog(Context context2, String str, ConfirmDialogCallback confirmDialogCallback) {
        this.message = str;
        this.callback = confirmDialogCallback;
        this.context = context2;
        this.dialog = new Dialog(context2, R.style.FullHeightDialog);
        this.view = LayoutInflater.from(context2).inflate(R.layout.dialog_confirm, null);
        TextView textView = this.view.findViewById(R.id.tv_title);
        Window window = this.dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT makes the dialog fill the screen width. Decor padding is removed so it
        // reaches the edges.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        TextView textView2 = this.view.findViewById(R.id.tv_message);
        // confirmButton is the layout's 取消 (btn_cancel) and cancelButton its 确定 (btn_confirm),
        // so 确定 calls the callback's onCancel and 取消 its onConfirm.
        this.confirmButton = this.view.findViewById(R.id.btn_cancel);
        this.cancelButton = this.view.findViewById(R.id.btn_confirm);
        // A null or empty message leaves whatever text the layout gives tv_message.
        if (!TextUtils.isEmpty(this.message)) {
            textView2.setText(this.message);
        }
        this.cancelButton.setOnClickListener(new ConfirmDialogCancelClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmDialogConfirmClickListener(this));
        this.dialog.show();
        this.dialog.setContentView(this.view);
        this.dialog.setCancelable(false);
        // A tap outside closes the dialog without calling either callback method.
        this.dialog.setCanceledOnTouchOutside(true);
    }
}
