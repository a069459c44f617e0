package com.swipe;

import android.content.Context;

/**
 * Stand-in for the swipe ad SDK's controller, which is not to be had: the swipe panel is never
 * opened by a gesture here; it keeps the callback and whether the trigger view is shown.
 */
public class SwipeController {
    private static SwipeController instance;
    private a_2 callback;
    private boolean triggerShown;

    public static synchronized SwipeController getSwipeController(Context context) {
        if (instance == null) instance = new SwipeController();
        return instance;
    }

    public void setDapSwipeCallback(a_2 callback) {
        this.callback = callback;
    }

    public void showTriggerView(boolean show) {
        triggerShown = show;
    }

    public void removeTriggerView() {
        triggerShown = false;
    }

    public void removeSwipeLayout(boolean animate) {
    }
}
