package brivanor.system.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import brivanor.system.theme.ThemeBridgeService;
import brivanor.system.theme.ThemeDownloader;
import brivanor.system.theme.ThemeEvent;
import brivanor.system.theme.ThemeInfo;
import brivanor.system.theme.ThemeManager;
import brivanor.system.theme.ThemeManager2;
import brivanor.system.wallpaper.activity.BatteryRemainActivity;
import brivanor.system.wallpaper.util.ServerUrls;
import de.greenrobot.event.EventBus;
import themeserver.ThemeServer;

/**
 * The Android host's part in tests: the stand-in theme server the app is pointed at, the bound
 * bridge service, and the main looper turning while background work finishes.
 */
public class Host {

    private static final String[][] SINGLETONS = {
            {"de.greenrobot.event.EventBus", "defaultInstance"},
            {"brivanor.system.theme.dao.ThemeLocalizer", "session"},
            {"raltara.background.wallpaper.hd.wallpaper4k.dao.NCleanDao", "helper"},
            {"brivanor.system.wallpaper.battery.BatteryMonitor", "instance"},
            {"brivanor.system.wallpaper.data.AppInfo", "installed"},
            {"brivanor.system.wallpaper.broadcast.ScreenStateMonitor", "instance"},
            {"brivanor.system.telephone.CallManager", "instance"},
            {"brivanor.system.telephone.RaltaRaManager", "instance"},
            {"brivanor.system.telephone.flash.FlashLightManager", "instance"},
            {"brivanor.system.wallpaper.commercial.AdConfig", "config"},
    };

    /**
     * Forgets the singletons that an earlier test's application left behind in static fields
     * (the event bus, databases, registered receivers), as a new process would.
     */
    public static void reset() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            BatteryRemainActivity.sAlive = false;
            forgetThemeList();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the stand-in theme server from stubs/, once for the whole run. */
    public static void startServer() {
        try {
            ThemeServer.start(URI.create(ServerUrls.serverBase).getPort(), new File("stubs/theme-data"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads the theme list from the stand-in server afresh and waits until its ThemeEvent has been posted.
     */
    public static void loadCatalogue() {
        // The application's own load runs a second after it starts; let it pass first.
        await(() -> System.currentTimeMillis() - ApplicationLike.createTime > 1500, 3000);
        startServer();
        forgetThemeList();
        ThemeListListener listener = new ThemeListListener();
        EventBus.getDefault().register(listener);
        ThemeManager2.loadThemeObjectList();
        boolean done = await(listener.loaded::get, 10000);
        EventBus.getDefault().unregister(listener);
        if (!done) throw new IllegalStateException("theme list not loaded");
    }

    /** Forgets the theme lists ThemeManager2 and ThemeManager keep in static fields, which outlive a test. */
    private static void forgetThemeList() {
        try {
            for (String name : new String[]{"themeCache", "lastLoadTime", "loading"}) {
                Field field = ThemeManager2.class.getDeclaredField(name);
                field.setAccessible(true);
                if (name.equals("themeCache")) ((Map<?, ?>) field.get(null)).clear();
                else if (name.equals("lastLoadTime")) field.setLong(null, 0);
                else field.setBoolean(null, false);
            }
            Field legacyCache = ThemeManager.class.getDeclaredField("themeCache");
            legacyCache.setAccessible(true);
            ((Map<?, ?>) legacyCache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class ThemeListListener {
        final AtomicBoolean loaded = new AtomicBoolean();

        public void onEvent(ThemeEvent event) {
            loaded.set(true);
        }
    }

    /** Downloads a theme of the loaded list, as its preview does. */
    public static void download(String themeId) {
        ThemeInfo theme = ThemeManager2.getThemeObject(themeId);
        new ThemeDownloader(RuntimeEnvironment.getApplication()).execute(theme.subtype, theme.remoteResAddress, theme.themeId);
    }

    /** Makes bindService hand out ThemeBridgeService's binder, as the system would; gives the binder. */
    public static IBinder bindBridgeService() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeBridgeService service = Robolectric.buildService(ThemeBridgeService.class).create().get();
        Intent intent = new Intent(app, ThemeBridgeService.class);
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ThemeBridgeService.class), binder);
        return binder;
    }

    /** Waits for the home screen wallpaper and gives the path of the file its bitmap was read from. */
    public static String wallpaperSource() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null, 5000);
        Bitmap bitmap = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        return bitmap == null ? null : shadowOf(bitmap).getCreatedFromPath();
    }

    /** Turns the main looper until the condition holds; false after the timeout. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
