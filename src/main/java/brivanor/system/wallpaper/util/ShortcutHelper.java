package brivanor.system.wallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import brivanor.system.wallpaper.ApplicationLike;

/**
 * Puts a shortcut on the launcher that opens the app through its splash screen, which then opens
 * the screen of the given type ("s_type").
 */
public class ShortcutHelper {

    public static boolean createShortcutForType(String name, String type, int iconResId) {
        Context context = ApplicationLike.getInstance();
        Intent intent = new Intent(context, DeviceUtils.getActivityClazz("SPLASH"));
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("s_type", type);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "shortcut_" + type)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, iconResId))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
