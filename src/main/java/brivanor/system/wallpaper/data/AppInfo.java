/*
 * Keeps a lazily built, process-wide list of package names that own a launcher activity, and maps
 * a package to its app label. getInstalledApps fills the cache from the package manager on its
 * first call. addPackage and removePackage change the cache only after that first fill. These
 * three share the class lock.
 */
package brivanor.system.wallpaper.data;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import brivanor.system.wallpaper.ApplicationLike;

/**
 * The installed apps that the launcher shows, by package name.
 */
public class AppInfo {
    /**
     * Stays null until the first getInstalledApps call, so adds and removes made before then are
     * dropped.
     */
    private static List<String> installed;

    public static synchronized List<String> getInstalledApps() {
        if (installed == null) {
            installed = new ArrayList<>();
            PackageManager pm = ApplicationLike.getInstance().getPackageManager();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                String packageName = info.activityInfo.packageName;
                // An app with several launcher activities is listed once.
                if (!installed.contains(packageName)) installed.add(packageName);
            }
        }
        // A copy lets callers change or iterate the list without the lock or the cache.
        return new ArrayList<>(installed);
    }

    public static String getNameByPackage(String packageName) {
        PackageManager pm = ApplicationLike.getInstance().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or removed package falls back to its own package name.
            return packageName;
        }
    }

    public static synchronized void addPackage(String packageName) {
        if (installed != null && !installed.contains(packageName)) installed.add(packageName);
    }

    public static synchronized void removePackage(String packageName) {
        if (installed != null) installed.remove(packageName);
    }
}
