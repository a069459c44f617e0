package brivanor.system.wallpaper.util;

import android.content.res.Resources;

import brivanor.system.wallpaper.ApplicationLike;

/**
 * Strings and colours of the application's resources.
 */
public class ResourceUtils {

    private static Resources res() {
        return ApplicationLike.getInstance().getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    /**
     * The string resource of that name, or the name itself when there is none.
     */
    public static String getString(String name) {
        int id = res().getIdentifier(name, "string", ApplicationLike.getInstance().getPackageName());
        return id == 0 ? name : res().getString(id);
    }

    public static int getColor(int resId) {
        return res().getColor(resId);
    }
}
