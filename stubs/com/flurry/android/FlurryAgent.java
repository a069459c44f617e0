package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, which is not served here: it keeps the events it is
 * given in memory, as an analytics client would log them, and sends nothing.
 */
public class FlurryAgent {
    private static final List<String> LOGGED = Collections.synchronizedList(new ArrayList<String>());

    public static void logEvent(String event) {
        logEvent(event, new HashMap<String, String>());
    }

    public static void logEvent(String event, Map<String, String> params) {
        LOGGED.add(params.isEmpty() ? event : event + " " + params);
    }

    /** The events logged so far, oldest first. */
    public static List<String> getLoggedEvents() {
        return new ArrayList<>(LOGGED);
    }

    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
