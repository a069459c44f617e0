/*
 * Reads device state: display size and density, status bar height, network, keyguard, call and
 * orientation state, and whether the app's smart lock screen is on top of one of its tasks. The
 * status bar and network checks use the caller's context; the other methods read through
 * ApplicationLike's instance or delegate to DeviceUtils.
 */
package brivanor.system.wallpaper.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import brivanor.system.wallpaper.ApplicationLike;
import raltara.background.wallpaper.hd.wallpaper4k.object.CircleProcess.DensityUtil;

/**
 * Screen, network and phone state of the device.
 */
public class SystemUtils {

    private static Context app() {
        return ApplicationLike.getInstance();
    }

    private static DisplayMetrics metrics() {
        return app().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2Px(float dp) {
        // The density conversion is cut to an int, so a result of 2.75 px gives 2.
        return (int) DensityUtil.dp2px(app().getResources(), dp);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; a device without it gives
        // 0 instead of failing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isScreenLocked() {
        KeyguardManager km = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager reads as unlocked.
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isScreenOn() {
        return DeviceUtils.isScreenOn();
    }

    /** Whether a call is ringing or going on; false when the phone state may not be read. */
    public static boolean isCalling() {
        try {
            return DeviceUtils.isCalling();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isOrientationLandscape() {
        return app().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Whether the smart lock screen ("SMARTLOCK") is the front screen of one of the app's tasks.
     */
    public static boolean isWallpaperLocked() {
        // The activity class registered under SMARTLOCK; when it is null there is nothing to
        // match, so the answer is false.
        Class<? extends Context> lockScreen = DeviceUtils.getActivityClazz("SMARTLOCK");
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        if (lockScreen == null || am == null) return false;
        // getAppTasks lists only this app's tasks; each task's top activity class name is compared
        // with the lock screen's.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ComponentName top = task.getTaskInfo().topActivity;
            if (top != null && top.getClassName().equals(lockScreen.getName())) return true;
        }
        return false;
    }
}
