package brivanor.system.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import brivanor.system.theme.ThemeBridgeService;
import brivanor.system.wallpaper.util.ServerUrls;
import themeserver.ThemeServer;

/**
 * The Android host's part in tests: the stand-in theme server the app is pointed at, the bound
 * bridge service, and the main looper turning while background work finishes.
 */
public class Host {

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

    /** Makes bindService hand out ThemeBridgeService's binder, as the system would. */
    public static void bindBridgeService() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeBridgeService service = Robolectric.buildService(ThemeBridgeService.class).create().get();
        Intent intent = new Intent(app, ThemeBridgeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ThemeBridgeService.class), service.onBind(intent));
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
