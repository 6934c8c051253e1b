package app.listeners2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.solritec.quanmin.activity.VipRenewalActivity;

/**
 * The prompt in front of a VIP-only action. It offers the VIP screen, started for result with the
 * given request code (2002), which it answers when it closes so that the host retries the action.
 */
public class VipPopup {
    public static final String VIP_SCREEN = VipRenewalActivity.class.getName();

    public final Activity activity;

    public VipPopup(Activity activity) {
        this.activity = activity;
    }

    public void show(Boolean isGuide, Integer requestCode, Object extra) {
        new AlertDialog.Builder(activity)
                .setTitle("开通会员")
                .setMessage("该功能为会员专享，开通会员即可使用")
                .setPositiveButton("开通会员", (d, which) -> openVip(isGuide, requestCode))
                .setNegativeButton("取消", null)
                .show();
    }

    private void openVip(Boolean isGuide, Integer requestCode) {
        Intent intent = new Intent().setClassName(activity, VIP_SCREEN).putExtra("isGuide", Boolean.TRUE.equals(isGuide));
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
