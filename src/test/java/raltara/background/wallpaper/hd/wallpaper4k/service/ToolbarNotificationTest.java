/*
 * Checks the toolbar notification: the application starts CallingNotificationService on its own,
 * the service goes foreground, and CallingNotificationReceiver acts on the "flag" extra. Flag 2
 * starts SplashActivity and leaves the service running; flag 1 stops the service and stores a
 * positive "lst_cse_tbla". Destroying the service must unregister it from the default EventBus.
 */
package raltara.background.wallpaper.hd.wallpaper4k.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.activity.SplashActivity;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;
import raltara.background.wallpaper.hd.wallpaper4k.broadcast.CallingNotificationReceiver;

@RunWith(RobolectricTestRunner.class)
public class ToolbarNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAppStartsTheToolbarWhoseCloseStopsItAndWhoseBodyOpensTheApp() {
        // The service intent is taken from the application's started-service queue, so the service
        // must be started while the application is created, before the test runs.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallingNotificationService.class.getName(), started.getComponent().getClassName());
        ServiceController<CallingNotificationService> controller = Robolectric.buildService(CallingNotificationService.class, started).create();
        CallingNotificationService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        Intent toolbar = new Intent("intent.incall.action.toolbar");
        new CallingNotificationReceiver().onReceive(app, toolbar.putExtra("flag", 2));
        // The condition never holds, so each of these waits only lets 30 ms pass for the
        // receiver's work.
        Host.await(() -> false, 30);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // The same intent is reused; putExtra replaces the flag, so this send carries 1.
        new CallingNotificationReceiver().onReceive(app, toolbar.putExtra("flag", 1));
        Host.await(() -> false, 30);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(Prefs.getLong("lst_cse_tbla", 0) > 0);
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(service));
    }
}
