/*
 * Handles the member package response on the new VIP screen. On success it rebuilds the activity's
 * member list without entries of type "5", preselects an entry of type "4" and pushes the list
 * into the adapter. Errors are only logged.
 */
package app.listeners2;

import android.util.Log;

import com.solritec.quanmin.activity.BecomeVipActivityNew;
import com.solritec.quanmin.adapter.VipPackageAdapterNew;
import com.solritec.quanmin.net.interceptors.OnResponseListener;
import com.svkj.lib_trackz.bean.MemberBean;

import java.util.List;

public class BecomeVipMemberResponseListener implements OnResponseListener {

    public final BecomeVipActivityNew activity;

    public BecomeVipMemberResponseListener(BecomeVipActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        Log.d("BecomeVipActivityNew", "getMemberDetail: +onSuccess");
        // Unchecked cast, so the response must be a list of MemberBean.
        List<MemberBean> memberList = (List<MemberBean>) t;
        int index = 0;
        // Clearing first stops a repeated response from appending duplicates.
        activity.memberList.clear();
        for (MemberBean bean : memberList) {
            if (!bean.memberType.equals("5")) {
                activity.memberList.add(bean);
            }
        }

        // Select the member type "4" package among the shown items
        for (int j = 0; j < activity.memberList.size(); j++) {
            // There is no break, so the last match wins. Filtered types ["3","4","4"] select index
            // 2, and ["3","2"] keep index 0.
            if (((MemberBean) activity.memberList.get(j)).memberType.equals("4")) {
                index = j;
            }
        }
        // The data is set before selectedPosition, and then a single notify redraws the list with
        // the selection in place.
        activity.vipAdapter.setNewData(activity.memberList);
        VipPackageAdapterNew vipAdapter = activity.vipAdapter;
        vipAdapter.selectedPosition = index;
        vipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String tag, String code, String message) {
        Log.d("BecomeVipActivityNew", "getMemberDetail: +onError");
    }
}
