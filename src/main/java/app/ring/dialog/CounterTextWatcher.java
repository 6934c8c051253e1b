/*
 * Keeps a character counter in the create-list dialog current, showing the input length over 12
 * after each edit.
 */
package app.ring.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class CounterTextWatcher implements TextWatcher {
    public final TextView countView;
    public final CreateRingDialog owner;

    public CounterTextWatcher(CreateRingDialog owner, TextView countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the dialog's input field rather than the Editable passed in; typing "abc" shows
        // "3/12". The 12 is only displayed here, and this watcher does not cut the text off.
        if (TextUtils.isEmpty(owner.inputEdit.getText().toString())) {
            countView.setText("0/12");
        } else {
            countView.setText(owner.inputEdit.getText().toString().length()+"/12");
        }
    }
}
