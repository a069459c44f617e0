/*
 * Tests the tool screens one by one. The transparent screen asks for the camera, then offers its
 * live wallpaper in the system chooser and opens the result screen. The upload screen sends a mail
 * intent. The permission guide animates a switch and closes on touch. MemoryCleaner0Service cleans
 * only when started with its clean action, then toasts jb and stops itself.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import brivanor.system.theme.UploadMaterialActivity;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.activity.PermissionIntroActivity;
import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.service.MemoryCleaner0Service;
import raltara.background.wallpaper.hd.wallpaper4k.service.TransparentScreenWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTransparentScreenAsksForTheCameraThenOffersItsLiveWallpaperAndOpensTheResult() {
        TransparentPhoneActivity screen = Robolectric.buildActivity(TransparentPhoneActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // rl requests CAMERA. Any intent already started for result is drained here, so the null
        // check after the denial sees only what the denial starts.
        screen.findViewById(R.id.rl).performClick();
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadow.getNextStartedActivityForResult();

        // The request code is passed as the screen expects. A denial shows the b5 toast and starts
        // nothing for result.
        screen.onRequestPermissionsResult(16974613, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.b5), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());

        screen.onRequestPermissionsResult(16974613, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // After a grant, the chooser intent names TransparentScreenWallpaperService as the live
        // wallpaper component.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        ComponentName live = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(TransparentScreenWallpaperService.class.getName(), live.getClassName());
        // Returning RESULT_OK from the chooser opens the result screen with RESULT_PARAM 101 and
        // finishes this screen.
        shadow.receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(101, shadow.getNextStartedActivity().getIntExtra("RESULT_PARAM", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void uploadingMaterialOpensAMailToTheGivenAddress() {
        UploadMaterialActivity screen = Robolectric.buildActivity(UploadMaterialActivity.class).setup().get();
        screen.findViewById(R.id.submit).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The intent is a SENDTO whose data is a mailto URI with the fixed address; the test
        // checks both the action and the data string.
        assertEquals("mailto:materials@theme.example", mail.getDataString());
    }

    @Test
    public void thePermissionGuideFlipsItsSwitchEverySecondAndATouchClosesIt() {
        PermissionIntroActivity guide = Robolectric.buildActivity(PermissionIntroActivity.class).setup().get();
        SwitchCompat demo = guide.findViewById(R.id.permission_switch);
        // Each await allows 1500 ms, which covers one flip at about one per second: first on, then
        // off again.
        assertTrue(Host.await(demo::isChecked, 1500));
        assertTrue(Host.await(() -> !demo.isChecked(), 1500));

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1,1) is enough to finish the guide.
        guide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theMemoryCleanerCleansOnlyForItsActionThenSaysSoAndStops() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The intent carries no action. After 300 ms there is no toast and the service has not
        // stopped itself, so it does nothing without the clean action.
        MemoryCleaner0Service idle = Robolectric.buildService(MemoryCleaner0Service.class, new Intent(app, MemoryCleaner0Service.class))
                .create().startCommand(0, 1).get();
        Host.await(() -> false, 300);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(shadowOf(idle).isStoppedBySelf());

        MemoryCleaner0Service cleaner = Robolectric.buildService(MemoryCleaner0Service.class,
                new Intent("com.hungpq.clean.CLEAN_AND_EXIT")).create().startCommand(0, 1).get();
        assertTrue(Host.await(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals(app.getString(R.string.jb), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(shadowOf(cleaner).isStoppedBySelf());
    }
}
