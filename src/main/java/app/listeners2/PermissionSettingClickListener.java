/*
 * Opens PermissionSettingActivity from the secret-setting screen when the bound view is clicked.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.solritec.quanmin.activity.PermissionSettingActivity;
import com.solritec.quanmin.activity.SecretSettingActivity;

import java.util.Objects;

public final class PermissionSettingClickListener implements View.OnClickListener {
    public final SecretSettingActivity activity;

    public PermissionSettingClickListener(SecretSettingActivity secretSettingActivity) {
        this.activity = secretSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A listener built with a null activity throws NullPointerException here on click, before
        // any intent is created.
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, PermissionSettingActivity.class));
    }
}
