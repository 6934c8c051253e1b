package telephony.aidl;

import android.os.IBinder;

/**
 * Plain stand-in for the hidden telephony interface (ITelephony) that PhoneCallUtil reaches through the "phone"
 * service binder below API 28. The hidden call can't be made here, so endCall hangs up nothing and answers false.
 */
public final class TelephonyStub {
    public final IBinder binder;

    private TelephonyStub(IBinder binder) {
        this.binder = binder;
    }

    public static TelephonyStub asInterface(IBinder binder) {
        return new TelephonyStub(binder);
    }

    public boolean endCall() {
        return false;
    }
}
