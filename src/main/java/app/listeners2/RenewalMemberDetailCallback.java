package app.listeners2;

import com.solritec.quanmin.activity.VipRenewalActivity;
import com.solritec.quanmin.net.interceptors.OnResponseListener;
import com.svkj.lib_trackz.bean.MemberBean;

import java.util.List;

import app.utils.ToastUtils;

/**
 * The renewal screen's member list: keeps it and picks the renewal package (member type "5", the type that
 * VipPayClickListener buys), whose price the screen shows.
 */
public class RenewalMemberDetailCallback implements OnResponseListener {
    public final VipRenewalActivity activity;

    public RenewalMemberDetailCallback(VipRenewalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.getMemberList().clear();
        activity.getMemberList().addAll((List<MemberBean>) data);
        for (MemberBean bean : activity.getMemberList()) {
            if ("5".equals(bean.memberType)) {
                activity.setMember(bean);
                activity.getBinding().tvOriginalPrice.setText(bean.memberName + " ¥" + bean.todayPrice);
            }
        }
    }

    @Override
    public void onError(String code, String msg, String detail) {
        ToastUtils.showToast(activity, msg);
    }
}
