/*
 * Handles a click on the settings screen by opening SecretSettingActivity through the activity's
 * openActivity helper, with null as the first argument.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.SecretSettingActivity;
import com.solritec.quanmin.activity.SettingActivity;

public final class SettingSecretClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingSecretClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openActivity(null, SecretSettingActivity.class);
    }

}
