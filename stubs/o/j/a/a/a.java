package o.j.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the device-id (OAID) helper's getter: it logs that no OAID could be had.
 */
public final class a {
    public a(Context context, boolean retry, Object tag) {
    }

    public void onError(Exception error) {
        Log.w("DeviceID", "OAID unavailable", error);
    }
}
