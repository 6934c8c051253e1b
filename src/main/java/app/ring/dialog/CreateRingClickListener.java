/*
 * Create button of the create-list dialog: validates the typed name and sends it to the server.
 */
package app.ring.dialog;

import android.text.TextUtils;
import android.view.View;

import com.solritec.quanmin.net.ServerApi;

import app.utils.ToastUtils;

public class CreateRingClickListener implements View.OnClickListener {

    public final CreateRingDialog dialog;

    public CreateRingClickListener(CreateRingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String input = dialog.inputEdit.getText().toString();
        // Empty text toasts a prompt and sends nothing; whitespace-only names still pass.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(dialog.context, "请输入铃单名称");
            return;
        }
        // The dialog stays open here; closing it is left to the response listener.
        ServerApi.createRingList(input, new CreateRingResponseListener(dialog));
    }
}
