package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for Facebook's app event logger, which is not served here: it sends nothing.
 */
public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
