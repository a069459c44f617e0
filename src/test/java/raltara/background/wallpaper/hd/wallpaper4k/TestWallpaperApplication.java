package raltara.background.wallpaper.hd.wallpaper4k;

import brivanor.system.wallpaper.Host;

/**
 * The app as each test runs it: WallpaperApplication started as in a new process, without the
 * singletons that an earlier test left in static fields, and with its bridge service bound.
 */
public class TestWallpaperApplication extends WallpaperApplication {

    @Override
    public void onCreate() {
        Host.reset();
        super.onCreate();
        Host.bindBridgeService();
    }
}
