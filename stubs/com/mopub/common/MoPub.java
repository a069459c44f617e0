package com.mopub.common;

import android.content.Context;

/**
 * Stand-in for the MoPub SDK, which is not served here: it has no ads to give, so every request
 * is a miss. Only a test's own call to setFillForTest makes requests fill.
 */
public class MoPub {
    private static boolean fill;

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (listener != null) listener.onInitializationFinished();
    }

    /** Whether an ad for the unit id is at hand. */
    public static boolean requestAd(String unitId) {
        return fill;
    }

    public static void setFillForTest(boolean fillRequests) {
        fill = fillRequests;
    }
}
