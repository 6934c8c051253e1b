package app.ringtone.category;

import android.app.ProgressDialog;
import android.content.Context;

import com.umeng.umverify.UMVerifyHelper;

/**
 * One-key (carrier) login through Umeng's UMVerifyHelper. The environment check comes first
 * (AccelerateLoginTokenListener): a login asked for meanwhile waits in pendingLogin and starts
 * once the check passes, while a failed check falls back through callback. The
 * login asks for the token (OneKeyLoginTokenListener), which PhoneLoginTask sends to the server.
 */
public class LoginPhoneUtils {
    /** The service type of a login check. */
    public static final int SERVICE_TYPE_LOGIN = 2;

    public final Context activity;
    public final PhoneLoginCallback callback;
    public final UMVerifyHelper verifyHelper;
    public boolean pendingLogin;
    public boolean accelerating;
    public ProgressDialog progressDialog;
    public String token;

    public LoginPhoneUtils(Context activity, PhoneLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.verifyHelper = UMVerifyHelper.getInstance(activity, new AccelerateLoginTokenListener(this));
    }

    /** Checks the environment and logs in once the check passes. */
    public void login() {
        pendingLogin = true;
        accelerating = true;
        verifyHelper.checkEnvAvailable(SERVICE_TYPE_LOGIN);
    }

    /** Opens the authorization page and asks for the token. */
    public void startLogin() {
        pendingLogin = false;
        progressDialog = ProgressDialog.show(activity, null, "正在登录…");
        verifyHelper.setAuthListener(new OneKeyLoginTokenListener(this));
        verifyHelper.getLoginToken(activity, 5000);
    }
}
