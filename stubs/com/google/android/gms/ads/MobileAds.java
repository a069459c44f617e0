package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK, which is not served here: it has no ads to give, so every request
 * is a miss. Only a test's own call to setFillForTest makes requests fill.
 */
public class MobileAds {
    private static boolean fill;

    public static void initialize(Context context, String appId) {
    }

    /** Whether an ad for the unit id is at hand. */
    public static boolean requestAd(String unitId) {
        return fill;
    }

    public static void setFillForTest(boolean fillRequests) {
        fill = fillRequests;
    }
}
