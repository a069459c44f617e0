package com.swipe;

import android.content.Context;

/**
 * Stand-in for the swipe ad SDK's entry point, which is not to be had: it keeps the ad sid and
 * starts nothing.
 */
public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private int adSid;

    public static void onAppStart(Context context) {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    public void setAdSid(int sid) {
        adSid = sid;
    }
}
