/*
 * Builds and shows, from its constructor, a full-width text-input dialog for naming a new ring
 * list. Its public fields are shared with the helper listener classes: the counter watcher and
 * both button listeners read inputEdit, context, listener and dialog directly, so these are set
 * before those helpers are attached.
 */
package app.ring.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solritec.quanmin.R;

public class CreateRingDialog{
    public Dialog dialog;
    public Context context;
    public View contentView;
    public CreateRingListener listener;
    public TextView cancelButton;
    public TextView createButton;
    public EditText inputEdit;

    public CreateRingDialog(Context context, CreateRingListener listener) {
        this.listener = listener;
        this.context = context;
        dialog = new Dialog(this.context, R.style.AppTheme_Dialog);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_common_input, null);
        Window window  = dialog.getWindow();
        // Removing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        inputEdit = contentView.findViewById(R.id.input_et);

        TextView count = contentView.findViewById(R.id.tv_count);
        inputEdit.addTextChangedListener(new CounterTextWatcher(this, count));
        //创建按钮
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        createButton = contentView.findViewById(R.id.tv_create);
        createButton.setOnClickListener(new CreateRingClickListener(this));

        //取消
        cancelButton.setOnClickListener(new CreateRingCancelClickListener(this));
        // Constructing this object shows the dialog at once; callers need no separate show call.
        dialog.show();
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * onCreated fires after the server confirms a new list; onCancel fires from the cancel button.
     */
    public interface CreateRingListener {
        void onCreated();
        void onCancel();
    }
}
