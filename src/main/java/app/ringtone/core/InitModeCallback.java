package app.ringtone.core;

import android.app.Application;

import com.google.gson.Gson;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import app.ringtone.category.CommonUtils;

/**
 * The answer of ServerApi.getInitMode: stores the server config it carries (read later through
 * CommonUtils.getServerConfig), then hands the answer on to the splash's listener.
 */
public class InitModeCallback implements OnResponseListener {
    public final Application application;
    public final OnResponseListener listener;

    public InitModeCallback(Application application, OnResponseListener listener) {
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            CommonUtils.saveServerConfig(application, new Gson().fromJson((String) data, MyAppServerConfigInfo.class));
        }
        listener.onSuccess(data);
    }

    @Override
    public void onError(String code, String msg, String msgInfo) {
        listener.onError(code, msg, msgInfo);
    }
}
