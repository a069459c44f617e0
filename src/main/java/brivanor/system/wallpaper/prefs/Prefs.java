/*
 * Wraps one private SharedPreferences file, looked up through the application instance on each
 * call. The getters return the default when a key is absent, and the setters write with apply.
 * getOnceBoolean builds a one-shot flag on top by storing a marker under a prefixed key.
 */
package brivanor.system.wallpaper.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import brivanor.system.wallpaper.ApplicationLike;

/**
 * The app's settings, kept in the SharedPreferences of the application.
 */
public class Prefs {
    private static final String NAME = "wallpaper_prefs";
    private static final String FACEBOOK_RECEIVER = "facebook_receiver";

    private static SharedPreferences prefs() {
        return ApplicationLike.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        // apply returns before the disk write, but reads in this process see the new value at
        // once.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * True the first time it is asked for a key, false every time after.
     */
    public static synchronized boolean getOnceBoolean(String key) {
        // The marker has its own key, so "tip" stores "once_tip" and leaves "tip" free for the
        // setters.
        String onceKey = "once_" + key;
        if (prefs().getBoolean(onceKey, false)) {
            return false;
        }
        // Being synchronized keeps two threads from both finding the marker unset and both
        // returning true.
        prefs().edit().putBoolean(onceKey, true).apply();
        return true;
    }

    /**
     * Whether the install came through the paid campaign; a stored flag.
     */
    public static boolean isFacebookReceiver() {
        // False until true is stored under FACEBOOK_RECEIVER.
        return getBoolean(FACEBOOK_RECEIVER, false);
    }
}
