/*
 * Loads other apps' icons through the package manager, scales bitmap icons to 40 dp square and
 * keeps them in one static LRU cache keyed by package name. getAppIconBitmap returns the bitmap or
 * null. setAppIcon puts the icon straight into an ImageView and can fall back to the system
 * default icon. Both methods fill and read the same cache, so an icon loaded by one is served to
 * the other without another lookup.
 */
package raltara.background.wallpaper.hd.wallpaper4k.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.util.StringUtils;
import brivanor.system.wallpaper.util.SystemUtils;

public class AppIcons {


    private static LruCache<String, Bitmap> iconCache;

    static {
        // Sets the cache budget to a sixteenth of the heap limit, measured in bytes; for example,
        // a 256 MB limit gives a 16 MB cache.
        iconCache = new LruCache<String, Bitmap>((int) Runtime.getRuntime().maxMemory() / 16) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting bytes instead of entries keeps the cache within the budget above,
                // whatever the icon sizes are.
                return value.getByteCount();
            }
        };
    }

    public static Bitmap getAppIconBitmap(String nativePackage) {

        if (StringUtils.isEmpty(nativePackage)) {

            return null;
        }

        Bitmap result = iconCache.get(nativePackage);

        if (result == null) {


            try {

                Context context = ApplicationLike.getInstance();

                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai;
                Drawable appIcon;

                ai = pm.getApplicationInfo(nativePackage, PackageManager.GET_ACTIVITIES);
                appIcon = ai.loadIcon(pm);


                // Drawables that are not bitmaps are neither cached nor returned, so the method
                // gives null for them.
                if (appIcon instanceof BitmapDrawable) {
                    result = ((BitmapDrawable) appIcon).getBitmap();

                    // Scales without filtering, so every cached icon is 40 dp square whatever its
                    // source resolution.
                    result = Bitmap.createScaledBitmap(result, SystemUtils.dp2Px(40), SystemUtils.dp2Px(40), false);

                    iconCache.put(nativePackage, result);
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static void setAppIcon(String nativePackage, ImageView icon) {

        setAppIcon(nativePackage, icon, true);
    }

    public static void setAppIcon(String nativePackage, ImageView icon, boolean setDefault) {

        if (icon == null) {
            return;
        }

        // An empty package always gets the default icon, whatever setDefault says.
        if (TextUtils.isEmpty(nativePackage)) {
            icon.setImageResource(android.R.drawable.sym_def_app_icon);
            return;
        }


        Bitmap result = iconCache.get(nativePackage);

        if (result != null) {

            icon.setImageBitmap(result);
        } else {

            try {
                Context context = ApplicationLike.getInstance();

                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai;
                Drawable appIcon;

                ai = pm.getApplicationInfo(nativePackage, 0);
                appIcon = ai.loadIcon(pm);


                if (appIcon instanceof BitmapDrawable) {

                    result = ((BitmapDrawable) appIcon).getBitmap();

                    result = Bitmap.createScaledBitmap(result, SystemUtils.dp2Px(40), SystemUtils.dp2Px(40), false);

                    icon.setImageBitmap(result);

                    iconCache.put(nativePackage, result);
                } else {
                    // Drawables that are not bitmaps are shown as they are but not cached, so they
                    // are looked up again on every call.
                    icon.setImageDrawable(appIcon);
                }
            } catch (Exception e) {

                // With setDefault false, the view keeps the image it already had when the lookup
                // fails.
                if (setDefault) {
                    icon.setImageResource(android.R.drawable.sym_def_app_icon);
                }
            }
        }
    }


}
