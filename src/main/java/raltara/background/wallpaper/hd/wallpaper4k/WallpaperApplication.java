/*
 * Sets up the main process of the app at start: the ad and analytics SDKs, a call receiver,
 * deferred theme and app-list work, a table of string keys for screens, and the notification
 * service. Screen-off events drive two things: a one-time launcher shortcut for the "THEME"
 * screen, and another attempt to start the service, which setupSwipe holds back while a stored
 * time is within a server-set window.
 */
package raltara.background.wallpaper.hd.wallpaper4k;

import android.content.Intent;

import raltara.background.wallpaper.hd.wallpaper4k.activity.ThemeMainActivity;
import raltara.background.wallpaper.hd.wallpaper4k.activity.WallpaperResultActivity;
import raltara.background.wallpaper.hd.wallpaper4k.cache.AppConstants;
import raltara.background.wallpaper.hd.wallpaper4k.service.CallingNotificationService;

import brivanor.system.telephone.CallManager;
import brivanor.system.telephone.CallerScreenMainActivity;
import brivanor.system.theme.GDXPreviewActivity;
import brivanor.system.theme.PandaLockScreenActivity;
import brivanor.system.theme.ThemeController;
import brivanor.system.theme.ThemeManager2;
import brivanor.system.theme.WallpaperPreviewActivity;
import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.activity.SplashActivity;
import brivanor.system.wallpaper.broadcast.events.ScreenOffEvent;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.data.AppInfo;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.model.ShortcutEvent;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.util.VersionUtils;
import brivanor.system.wallpaper.util.ProcessUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.ShortcutHelper;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;

public class WallpaperApplication extends ApplicationLike {

    @Override
    public void onCreate() {
        super.onCreate();

        // Every step below runs only in the main process; other processes of the app stop after
        // super.onCreate().
        if (ProcessUtils.isMainProcess(this)) {

            initStarted.set(true);
            application = this;
            FacebookSdk.sdkInitialize(getApplicationContext());
            CallManager.getInstance().registerCallReceiver();
            AppEventsLogger.activateApp(this);

            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

            // The installed-app scan and listener update are handed to TaskScheduler with 5000,
            // and the theme list load below with 1000, instead of running inside onCreate.
            TaskScheduler.schedule(5000, new Runnable() {
                @Override
                public void run() {

                    AppInfo.getInstalledApps();
                    ThemeController.getController().tryUpdateRegisterEventListener();
                }
            });

            // Any Throwable from initSuper is swallowed, so the screen keys and the service start
            // below still happen.
            try {
                initSuper();
            } catch (Throwable e) {

            }

            TaskScheduler.schedule(1000, new Runnable() {
                @Override
                public void run() {
                    ThemeManager2.loadThemeObjectList();
                }
            });

            // Both "MAIN" and "THEME" map to ThemeMainActivity; "THEME" is the key addShortCut
            // creates the launcher shortcut with.
            registerColorPhoneContext("GDXPRV", GDXPreviewActivity.class);
            registerColorPhoneContext("WALPRV", WallpaperPreviewActivity.class);
            registerColorPhoneContext("SMARTLOCK", PandaLockScreenActivity.class);
            registerColorPhoneContext("MAIN", ThemeMainActivity.class);
            registerColorPhoneContext("SPLASH", SplashActivity.class);
            registerColorPhoneContext("CALSCRN", CallerScreenMainActivity.class);
            registerColorPhoneContext("THEME", ThemeMainActivity.class);
            registerColorPhoneContext("RST", WallpaperResultActivity.class);

            setupSwipe();
        }
    }

    @Override
    public void onEventMainThread(ScreenOffEvent event) {
        super.onEventMainThread(event);
        // The same screen-off event also reaches onEventAsync, which tries the service start
        // again.
        createShortcut();
    }

    public void onEventMainThread(ShortcutEvent event) {
        createShortcut();
    }

    public void createShortcut() {
        // The flag is stored before the shortcut is added, so later screen-off or shortcut events
        // find it true and do nothing.
        if (!Prefs.getBoolean(AppConstants.shortcutCreatedKey, false)) {
            Prefs.setBoolean(AppConstants.shortcutCreatedKey, true);

            addShortCut();
        }
    }

    public void addShortCut() {
        ShortcutHelper.createShortcutForType(ResourceUtils.getString(R.string.jt), "THEME", R.drawable.nb);
    }

    public void onEventAsync(ScreenOffEvent event) {

        setupSwipe();
    }

    // Skips starting the service while the stored time lies within the server-configured number of hours.
    private void setupSwipe() {
        // With the default 0, when no time is stored yet, the difference is the whole current
        // epoch time, so the service starts.
        long lastOpenTime = Prefs.getLong("lst_cse_tbla", 0);

        Integer maxStopHours = AdConfig.getServerConfig("tlb_svr_stp_maxtm_h", 1);

        // Math.abs also treats a stored time in the future as recent; with the default of 1 hour
        // the window is 1 * 60 * 60 * 1000 = 3,600,000 ms, and the 60L keeps the product in long
        // arithmetic.
        if (Math.abs(System.currentTimeMillis() - lastOpenTime) < maxStopHours * 60L * 60 * 1000) {

            return;
        }

        // On Android 8.0 and later, a service started from the background must go through
        // startForegroundService.
        if (VersionUtils.isAndroid8()) {
            startForegroundService(new Intent(this, CallingNotificationService.class));
        } else {
            startService(new Intent(this, CallingNotificationService.class));
        }
    }

}
