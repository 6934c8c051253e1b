/*
 * Fills the search activity's discover adapter from a successful list response by parsing each
 * JSON array element into a MusicBean. A failed request only shows a toast.
 */
package app.listeners2;

import com.solritec.quanmin.activity.SearchActivity;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONException;

import app.utils.ToastUtils;

/**
 * SearchActivity 获取搜索发现列表
 */
public class SearchListListener implements OnResponseListener {
    public final SearchActivity activity;

    public SearchListListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message, String requestPath) {
        ToastUtils.showToast(activity, "获取搜索发现列表失败！");
    }

    @Override
    public void onSuccess(Object o) {
        // The cast expects a JSONArray, and a null response adds nothing to the adapter.
        JSONArray jsonArray = (JSONArray) o;
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                MusicBean discoverBean = null;
                try {
                    // If reading an element throws JSONException, the error is logged and that
                    // element is skipped, so the rest of the array is still added. A null parse
                    // result is skipped the same way.
                    discoverBean = ToastUtils.fromJson(jsonArray.get(i).toString(), MusicBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (discoverBean != null) {
                    activity.discoverAdapter.addData(discoverBean);
                }
            }
        }
    }
}
