/*
 * Handles a click on the privacy settings screen by opening WebViewActivity with argument 5.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.SecretSettingActivity;
import com.solritec.quanmin.activity.WebViewActivity;

public final class SecretSettingWebViewListener implements View.OnClickListener {

    public final SecretSettingActivity activity;

    public SecretSettingWebViewListener(SecretSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity is the context used to start the web view.
        WebViewActivity.start(activity, 5);
    }

}
