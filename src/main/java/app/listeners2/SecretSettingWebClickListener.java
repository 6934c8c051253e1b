/*
 * Opens WebViewActivity from the secret-setting screen when the bound view is clicked.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.SecretSettingActivity;
import com.solritec.quanmin.activity.WebViewActivity;

import java.util.Objects;

public final class SecretSettingWebClickListener implements View.OnClickListener {
    public final SecretSettingActivity activity;

    public SecretSettingWebClickListener(SecretSettingActivity secretSettingActivity) {
        this.activity = secretSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null activity fails here with NullPointerException on click, so WebViewActivity.start
        // is never handed a null context.
        Objects.requireNonNull(activity);
        WebViewActivity.start(activity, 4);
    }
}
