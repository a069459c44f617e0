/*
 * Checks that AppInfo's list of installed apps follows package removed and added broadcasts, and
 * that KeepAliveScreenActivity and BackgroundActivity finish when ScreenOnEvent and AdResult are
 * posted on the default EventBus. Receivers and subscribers run on the main looper, so each step
 * turns it briefly with an always-false Host.await.
 */
package brivanor.system.wallpaper.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.activity.BackgroundActivity;
import brivanor.system.wallpaper.activity.KeepAliveScreenActivity;
import brivanor.system.wallpaper.broadcast.events.ScreenOnEvent;
import brivanor.system.wallpaper.data.AppInfo;
import brivanor.system.wallpaper.model.AdResult;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class DaemonsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theInstalledAppListFollowsPackagesComingAndGoing() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.name = "com.example.chat.Main";
        // A launcher activity registered with the shadow package manager must show up in
        // getInstalledApps.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        assertTrue(AppInfo.getInstalledApps().contains("com.example.chat"));

        // The package name travels in the data URI after "package:".
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        // The game package is never registered with the package manager, so its entry has to come
        // from this broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // The condition never holds, so this only turns the looper for about 50 ms while the
        // receivers run.
        Host.await(() -> false, 50);
        assertFalse(AppInfo.getInstalledApps().contains("com.example.chat"));
        assertTrue(AppInfo.getInstalledApps().contains("com.example.game"));
    }

    @Test
    public void theHelperScreensCloseOnTheirEvents() {
        // KeepAliveScreenActivity is only created and started, not resumed, before the event
        // arrives.
        KeepAliveScreenActivity keepAlive = Robolectric.buildActivity(KeepAliveScreenActivity.class).create().start().get();
        EventBus.getDefault().post(new ScreenOnEvent());
        Host.await(() -> false, 30);
        // isFinishing shows the activity called finish after hearing ScreenOnEvent.
        assertTrue(keepAlive.isFinishing());

        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // An empty AdResult is enough to close BackgroundActivity.
        EventBus.getDefault().post(new AdResult());
        Host.await(() -> false, 30);
        assertTrue(background.isFinishing());
    }
}
