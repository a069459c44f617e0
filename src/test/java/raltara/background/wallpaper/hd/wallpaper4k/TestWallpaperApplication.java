package raltara.background.wallpaper.hd.wallpaper4k;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import brivanor.system.theme.ThemeBridgeService;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.executor.TaskScheduler;

/**
 * The app as each test runs it: WallpaperApplication started as in a new process, without the
 * singletons that an earlier test left in static fields, with playable media and its bridge
 * service bound.
 */
public class TestWallpaperApplication extends WallpaperApplication {
    private IBinder bridge;
    private volatile boolean terminated;

    @Override
    public void onCreate() {
        bridge = Host.bindBridgeService();
        Host.reset();
        // Every video the app plays is one second long.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Frames every 50 ms, so that seconds of looping animations pass quickly.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
        super.onCreate();
    }

    /**
     * Robolectric calls this when the test ends, as its process would be gone: the work that it
     * scheduled on TaskScheduler's pool and has not begun (the installed app list five seconds
     * after the start) goes with it instead of running in the next test.
     */
    @Override
    public void onTerminate() {
        terminated = true;
        try {
            Field pool = TaskScheduler.class.getDeclaredField("POOL");
            pool.setAccessible(true);
            ((ScheduledThreadPoolExecutor) pool.get(null)).getQueue().clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }

    /**
     * Hands the app's own binds the bridge service at once, as the system would. An earlier test's
     * late work (a theme list arriving after its test ended) binds through that test's
     * application and, as the system would not answer a process that is gone, is not answered.
     */
    @Override
    public boolean bindService(Intent service, ServiceConnection connection, int flags) {
        final ComponentName name = service.getComponent();
        if (name == null || !name.getClassName().equals(ThemeBridgeService.class.getName())) {
            return super.bindService(service, connection, flags);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!terminated) connection.onServiceConnected(name, bridge);
        });
        return true;
    }
}
