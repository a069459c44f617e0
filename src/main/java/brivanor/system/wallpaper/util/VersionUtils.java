/*
 * Tells whether the device runs API 26 (Android 8.0) or newer.
 */
package brivanor.system.wallpaper.util;

import android.os.Build;

public class VersionUtils {

    public static boolean isAndroid8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
