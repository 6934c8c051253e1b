package o.j.a.a;

import android.content.Context;

/**
 * Plain stand-in for the device-id (OAID) helper: a holds the device's OAID. No vendor's OAID service answers on
 * this machine, so f finds none stored and d reports the failure to its getter.
 */
public final class b {
    public String a;

    public static String f(Context context) {
        return "";
    }

    public static void d(Context context, o.j.a.a.a getter) {
        getter.onError(new UnsupportedOperationException("no OAID service on this device"));
    }

    /** Holds the one instance. */
    public static final class a_2 {
        public static final b a = new b();
    }
}
