/*
 * When the button is clicked, copies the state of three radio buttons on the about screen into a
 * server config object. It then saves the config through CommonUtils, shows a toast and closes the
 * screen.
 */
package app.listeners2;

import android.view.View;

import com.solritec.quanmin.activity.AboutUsActivity;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;

import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

public final class AboutUsSaveConfigListener implements View.OnClickListener {

    public final AboutUsActivity activity;
    public final MyAppServerConfigInfo config;

    public AboutUsSaveConfigListener(AboutUsActivity activity, MyAppServerConfigInfo config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void onClick(View v) {
        // Each check maps to a fixed string flag. A checked qianyue button gives sign status "0"
        // and unchecked gives "1", while the ad and migu buttons map checked to "1" and unchecked
        // to "0".
        if (activity.rb_qianyue.isChecked()) {
            config.setSignMemStatus("0");
        } else {
            config.setSignMemStatus("1");
        }
        if (activity.rb_ad_close.isChecked()) {
            config.setValue("1");
        } else {
            config.setValue("0");
        }
        if (activity.rb_migu_open.isChecked()) {
            config.setProvinceStatus("1");
        } else {
            config.setProvinceStatus("0");
        }
        // The config is saved with the activity as context before finish is called.
        CommonUtils.saveServerConfig(activity, config);
        ToastUtils.show(activity, "更改成功");
        activity.finish();
    }

}
