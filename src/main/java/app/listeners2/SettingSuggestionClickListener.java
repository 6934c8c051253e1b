/*
 * Handles a click on the settings screen by opening SuggestionActivity through the activity's
 * openActivity helper, with null as the first argument.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.SettingActivity;
import com.solritec.quanmin.activity.SuggestionActivity;

/**
 * 意见反馈
 */
public final class SettingSuggestionClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingSuggestionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openActivity(null, SuggestionActivity.class);
    }

}
