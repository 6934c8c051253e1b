package app.main.core.popup;

import android.app.Activity;

import app.ringtone.category.LoginPhoneUtils;
import app.ringtone.category.PhoneLoginCallback;
import kotlin.jvm.functions.Function1;

/**
 * One-key (carrier) login for a visitor, laid out as size says. When one-key login can't be used,
 * loginCallback opens another login; onLoginListener is the authorization page's "other login"
 * choice, which the one-key login stand-in, having no such page, never offers. Each is handed the
 * size.
 */
public class LoginPopup extends PhoneLoginCallback {
    public Function1 onLoginListener;
    public Function1 loginCallback;
    public PopupSize size;

    public LoginPopup(Activity activity) {
        super(activity);
    }

    public void show(PopupSize size) {
        this.size = size;
        new LoginPhoneUtils(context, this).login();
    }

    @Override
    public void onFallback() {
        if (loginCallback != null) {
            loginCallback.invoke(size);
        }
    }
}
