package brivanor.system.wallpaper;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

/**
 * Hands the test's application to the code that reads ApplicationLike.getInstance(), as
 * WallpaperApplication does at its start.
 */
public class TestApp {

    public static Application install() {
        ApplicationLike.application = RuntimeEnvironment.getApplication();
        return ApplicationLike.application;
    }
}
