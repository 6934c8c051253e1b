package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.AboutUsActivity;
import com.solritec.quanmin.net.ServerApi;

/**
 * 注销账号
 */
public final class AboutUsDeleteAccountListener implements View.OnClickListener {

    public final AboutUsActivity activity;

    public AboutUsDeleteAccountListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Deletion starts at once with no confirmation step here. The result goes to
        // AboutUsDeleteResponseListener for this activity.
        ServerApi.deleteUser(new AboutUsDeleteResponseListener(activity));
    }

}
