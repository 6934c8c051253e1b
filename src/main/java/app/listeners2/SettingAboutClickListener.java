/*
 * Handles a click on the settings screen by opening AboutUsActivity through the activity's
 * openActivity helper, with null as the first argument.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.AboutUsActivity;
import com.solritec.quanmin.activity.SettingActivity;

/**
 * 关于我们
 */
public final class SettingAboutClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingAboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openActivity(null, AboutUsActivity.class);
    }

}
