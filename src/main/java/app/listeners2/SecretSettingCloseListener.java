/*
 * Finishes the secret-setting activity when the bound view is clicked, which closes that screen
 * and returns to the screen below it.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.SecretSettingActivity;

public final class SecretSettingCloseListener implements View.OnClickListener {
    public final SecretSettingActivity activity;

    public SecretSettingCloseListener(SecretSettingActivity secretSettingActivity) {
        this.activity = secretSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
