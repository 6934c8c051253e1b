/*
 * Handles a click on the settings screen by opening WebViewActivity with argument 0, using the
 * settings activity as context.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.SettingActivity;
import com.solritec.quanmin.activity.WebViewActivity;

public final class SettingWebViewClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingWebViewClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WebViewActivity.start(activity, 0);
    }

}
