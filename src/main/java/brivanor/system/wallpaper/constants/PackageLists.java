/*
 * Lists fixed package names: core Android system, settings, telephony, dialer, messaging and
 * contacts packages, plus one app package.
 */
package brivanor.system.wallpaper.constants;

import java.util.Arrays;
import java.util.List;

/**
 * Packages whose notifications are never cleaned: calls, messages and the system itself.
 */
public class PackageLists {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException, and contains is a linear scan.
     */
    public static final List<String> appPackages = Arrays.asList(
            "android",
            "com.android.systemui",
            "com.android.settings",
            "com.android.phone",
            "com.android.dialer",
            "com.android.incallui",
            "com.android.server.telecom",
            "com.android.mms",
            "com.android.contacts",
            "com.google.android.dialer",
            "com.google.android.apps.messaging",
            "raltara.background.wallpaper.hd.wallpaper4k");
}
