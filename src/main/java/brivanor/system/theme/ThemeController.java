package brivanor.system.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.broadcast.events.UserPresentEvent;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;

/**
 * The automatic wallpaper change: while "ac_wpe_ebl" is on, each unlock checks whether
 * "ac_wpe_int_dy" days have passed since the last change and, if so, sets another image theme,
 * downloading it first when needed ("at_rd_cwi": only themes already downloaded).
 */
public class ThemeController {
    static final String LAST_CHANGE = "ac_wpe_lst_tm";
    private static final ThemeController CONTROLLER = new ThemeController();
    private final Random random = new Random();

    public static ThemeController getController() {
        return CONTROLLER;
    }

    /** Listens for unlocks while the automatic change is on, and stops listening when it is off. */
    public void tryUpdateRegisterEventListener() {
        EventBus bus = EventBus.getDefault();
        if (Prefs.getBoolean("ac_wpe_ebl", false)) {
            if (!bus.isRegistered(this)) {
                bus.register(this);
                if (Prefs.getLong(LAST_CHANGE, 0) == 0) Prefs.setLong(LAST_CHANGE, System.currentTimeMillis());
            }
        } else if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    public void onEventAsync(UserPresentEvent event) {
        long days = Prefs.getInt("ac_wpe_int_dy", 7);
        if (System.currentTimeMillis() - Prefs.getLong(LAST_CHANGE, 0) >= days * 24L * 60 * 60 * 1000) {
            changeWallpaper();
        }
    }

    /** Sets another image theme as the wallpaper; returns the theme set, or null. */
    ThemeInfo changeWallpaper() {
        Context context = ApplicationLike.getInstance();
        boolean downloadedOnly = Prefs.getBoolean("at_rd_cwi", false);
        String current = Prefs.getString("real_theme_id", "");
        List<ThemeInfo> candidates = new ArrayList<>();
        for (ThemeInfo theme : ThemeManager2.getImageList()) {
            if (theme.themeId.equals(current)) continue;
            if (downloadedOnly && !ThemeManager2.isThemeDownload(theme, context)) continue;
            candidates.add(theme);
        }
        if (candidates.isEmpty()) return null;
        ThemeInfo theme = candidates.get(random.nextInt(candidates.size()));
        if (!ThemeManager2.isThemeDownload(theme, context)) {
            new ThemeDownloader(context).execute(theme.subtype, theme.remoteResAddress, theme.themeId);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(ThemeManager2.getThemeHDImage(theme, context).getAbsolutePath());
        if (bitmap == null) return null;
        ThemeManager2.setSystemWallpaper(context, bitmap);
        Prefs.setString("real_theme_id", theme.themeId);
        Prefs.setLong(LAST_CHANGE, System.currentTimeMillis());
        return theme;
    }
}
