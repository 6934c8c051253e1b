package com.svkj.lib_trackz;

/**
 * For tests only: switches the billing stand-in to paid, to follow the paid path, and back.
 */
public final class TestBilling {
    private TestBilling() {
    }

    public static void setPaid(boolean paid) {
        TrackManager.paid = paid;
    }
}
