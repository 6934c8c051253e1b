/*
 * Handles a click on the settings screen by opening TeenagerActivity through the activity's
 * openActivity helper, with null as the first argument.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.SettingActivity;
import com.solritec.quanmin.activity.TeenagerActivity;

/**
 * 青少年
 */
public final class SettingTeenagerClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingTeenagerClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openActivity(null, TeenagerActivity.class);
    }

}
