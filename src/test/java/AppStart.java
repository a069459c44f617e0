import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import brivanor.system.wallpaper.Host;

/**
 * Starts the app the way a launcher does, in Robolectric (the Android host here), with the
 * stand-in theme server running, and prints each screen it reaches. Run it with the README's
 * start command; the build's test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Host.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo launcher = app.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, launcher.activityInfo.name);
        for (int screens = 0; intent != null && screens < 5; screens++) {
            System.out.println("SCREEN " + intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            Intent next = shadowOf(screen).getNextStartedActivity();
            intent = next == null || next.getComponent().getClassName().equals(screen.getClass().getName()) ? null : next;
        }
        System.out.println("THEME LIST " + (brivanor.system.theme.ThemeManager2.getThemeObject("sunset") != null ? "loaded" : "not loaded"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
