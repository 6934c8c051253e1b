package com.kwad.sdk.commercial;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's commercial log reporter (not served): it records each log it is given
 * instead of sending it.
 */
public final class KCLogReporter {
    public static final List<Object> reported = new ArrayList<>();

    private KCLogReporter() {
    }

    public static synchronized void d(Object log) {
        reported.add(log);
    }
}
