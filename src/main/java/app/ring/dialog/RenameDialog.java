/*
 * Builds and shows at once a full-width text-input dialog with confirm and cancel buttons, each
 * wired to an input listener that receives this instance. The name labels the title and hint, text
 * prefills the field, and callback is kept for those listeners to use.
 */
package app.ring.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solritec.quanmin.R;

public class RenameDialog {
    public String name;
    public String text;
    public EditText editText;
    public Context context;
    public RenameCallback callback;
    public Dialog dialog;
    public View view;
    public TextView confirmButton;
    public TextView cancelButton;

    public interface RenameCallback {
        void onConfirm(String newName);

        void onCancel();
    }

    public RenameDialog(Context context, String name, String text, RenameCallback callback) {
        this.text = text;
        this.callback = callback;
        this.context = context;
        this.name = name;
        dialog = new Dialog(this.context, R.style.FullHeightDialog);
        view = LayoutInflater.from(this.context).inflate(R.layout.dialog_input, null);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        editText = view.findViewById(R.id.et_name);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // An empty or null name keeps the layout's own title and hint; a name X gives the title
        // 修改X and the hint 请输入铃单X.
        if (!TextUtils.isEmpty(this.name)) {
            tvTitle.setText("修改" + this.name);
            editText.setHint("请输入铃单" + this.name);

        }
        // The field is prefilled only for non-empty text, so the hint shows otherwise.
        if (!TextUtils.isEmpty(this.text)) {
            editText.setText(this.text);
        }
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new InputConfirmClickListener(this));
        cancelButton.setOnClickListener(new InputCancelClickListener(this));
        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // Tapping outside closes the dialog without going through either button.
        dialog.setCanceledOnTouchOutside(true);
    }
}
