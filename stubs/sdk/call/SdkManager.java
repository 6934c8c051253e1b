package sdk.call;

import java.util.Collections;
import java.util.Map;

/**
 * Plain stand-in for the hidden call SDK manager PhoneCallUtil reads: no call SDK is present here, so no
 * callbacks are registered.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Map<Object, Object> getCallbacks() {
        return Collections.emptyMap();
    }
}
