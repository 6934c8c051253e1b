package o.j.a.a;

/**
 * Plain stand-in for the device-id (OAID) helper's registration flag, set once by MyApplication.initSdks.
 */
public final class c {
    public static volatile boolean a;
}
