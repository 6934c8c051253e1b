package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat open SDK's WXAPIFactory. The api it creates asks the package manager whether WeChat
 * (com.tencent.mm) is installed; WeChat itself can't be reached here, so registerApp answers false. A sign-in
 * (SendAuth) is answered yes, as WeChat does, by opening the app's wxapi.WXEntryActivity with the authorization
 * code of this device's WeChat user, a code the backend stand-in knows (data.json wxCodes). A payment (PayReq),
 * where WeChat is installed, is answered likewise through the app's wxapi.WXPayEntryActivity, always unpaid; only a
 * test, from the tests' own code in this package, can set paid. Any other sendReq answers false.
 */
public final class WXAPIFactory {
    static final String ERR_CODE = "_wxapi_baseresp_errcode";
    static final String AUTH_CODE = "_wxapi_sendauth_resp_token";
    /** The authorization code of the WeChat user signed in on this device. */
    static final String USER_CODE = "wx-code-1";

    /** Read by every payment; main code never sets it. */
    static boolean paid;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext());
    }

    static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof SendAuth.Req) {
                context.startActivity(answer("WXEntryActivity", BaseResp.ErrCode.ERR_OK).putExtra(AUTH_CODE, USER_CODE));
                return true;
            }
            if (!(req instanceof PayReq) || !isWXAppInstalled()) {
                return false;
            }
            context.startActivity(answer("WXPayEntryActivity", paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM));
            return true;
        }

        /** Opens the app's wxapi activity of that name with WeChat's answer. */
        private Intent answer(String entryActivity, int errCode) {
            return new Intent().setClassName(context, context.getPackageName() + ".wxapi." + entryActivity)
                    .putExtra(ERR_CODE, errCode)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        /** A sign-in's answer (with its code) or a payment's comes back here. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            BaseResp resp;
            if (intent.hasExtra(AUTH_CODE)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(AUTH_CODE);
                resp = auth;
            } else {
                resp = new BaseResp() {
                };
            }
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
