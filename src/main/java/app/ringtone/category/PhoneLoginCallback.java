package app.ringtone.category;

import android.content.Context;

/**
 * What one-key login reports to the screen that started it: onFallback when one-key login can't
 * be used, so another login opens. context is the starting Activity (the VIP dialog after a login
 * opens on it); source 2 opens that dialog without a request code, any other value with 2002.
 */
public abstract class PhoneLoginCallback {
    public final Context context;
    public int source;

    public PhoneLoginCallback(Context context) {
        this.context = context;
    }

    public abstract void onFallback();
}
