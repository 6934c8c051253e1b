package app.listeners2;

import com.solritec.quanmin.activity.BecomeVipNewActivity;
import com.solritec.quanmin.bean.VipPackageInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONException;

import app.utils.ToastUtils;

/**
 * Fills the VIP package list from a JSON array response and selects the first package.
 */
public class VipPackageLoadListener implements OnResponseListener {
    public final BecomeVipNewActivity activity;

    public VipPackageLoadListener(BecomeVipNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg, String err) {
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a JSONArray or null; any other type throws ClassCastException here.
        JSONArray jsonArray = (JSONArray) obj;
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    VipPackageInfo info = ToastUtils.fromJson(
                            jsonArray.getJSONObject(i).toString(),
                            VipPackageInfo.class);
                    // Appended to whatever packageList already holds.
                    activity.packageList.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 更新套餐数据到adapter
            activity.packageAdapter.setPackages(activity.packageList);
            activity.packageAdapter.selectedIndex = 0; // 选中第一个
            activity.packageAdapter.notifyDataSetChanged();
            activity.refreshPackages();
        }
    }
}
