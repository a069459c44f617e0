package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook's Audience Network, which is not served here: it has no ads to give, so
 * every request is a miss. Only a test's own call to setFillForTest makes requests fill.
 */
public class AdSettings {
    private static final List<String> testDevices = new ArrayList<>();
    private static boolean fill;

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    /** Whether an ad for the placement id is at hand. */
    public static boolean requestAd(String placementId) {
        return fill;
    }

    public static void setFillForTest(boolean fillRequests) {
        fill = fillRequests;
    }
}
