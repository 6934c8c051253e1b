/*
 * Fills BecomeVipActivity's VIP package list from the server's JSON array reply. Each element is
 * converted to a VipPackageInfo through ToastUtils.fromJson and added to vipPackages. An element
 * that cannot be read is logged and skipped. The adapter then receives the list, the first package
 * is selected and the activity's refreshPackages runs. A null array or an error changes nothing.
 */
package app.listeners2;

import com.solritec.quanmin.activity.BecomeVipActivity;
import com.solritec.quanmin.bean.VipPackageInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONException;

import app.utils.ToastUtils;

public class VipPackageLoadListener implements OnResponseListener {
    public final BecomeVipActivity activity;

    public VipPackageLoadListener(BecomeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg, String err) {
    }

    @Override
    public void onSuccess(Object obj) {
        JSONArray jsonArray = (JSONArray) obj;
        if (jsonArray != null) {
            // An empty array adds nothing, but the steps after the loop still reset the selection
            // and refresh.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    VipPackageInfo info = ToastUtils.fromJson(
                            jsonArray.getJSONObject(i).toString(),
                            VipPackageInfo.class);
                    // Appended to whatever vipPackages already holds.
                    activity.vipPackages.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 更新套餐数据到adapter
            activity.vipAdapter.setPackages(activity.vipPackages);
            activity.vipAdapter.selectedPosition = 0; // 选中第一个
            activity.vipAdapter.notifyDataSetChanged();
            activity.refreshPackages();
        }
    }
}
