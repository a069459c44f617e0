package raltara.background.wallpaper.hd.wallpaper4k;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import brivanor.system.wallpaper.Host;

/**
 * The app as each test runs it: WallpaperApplication started as in a new process, without the
 * singletons that an earlier test left in static fields, with playable media and its bridge
 * service bound.
 */
public class TestWallpaperApplication extends WallpaperApplication {

    @Override
    public void onCreate() {
        Host.reset();
        // Every video the app plays is one second long.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Frames every 50 ms, so that seconds of looping animations pass quickly.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
        super.onCreate();
        Host.bindBridgeService();
    }
}
