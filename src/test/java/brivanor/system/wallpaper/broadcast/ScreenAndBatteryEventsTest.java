/*
 * Checks what the app does on system broadcasts: screen off starts the lock screen unless
 * disable_lock is set, plus KeepAliveScreenActivity; close-system-dialogs with reason homekey or
 * recentapps becomes a HomeKeyEvent; battery changes update BatteryMonitor, post BatteryStateEvent
 * and, on unplug, open BatteryRemainActivity. Heard is registered on the default EventBus to
 * record posted events in order, and broadcast turns the main looper so receivers run before each
 * check.
 */
package brivanor.system.wallpaper.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import brivanor.system.theme.PandaLockScreenActivity;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.activity.BatteryRemainActivity;
import brivanor.system.wallpaper.activity.KeepAliveScreenActivity;
import brivanor.system.wallpaper.battery.BatteryMonitor;
import brivanor.system.wallpaper.battery.BatteryStateEvent;
import brivanor.system.wallpaper.broadcast.events.HomeKeyEvent;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ScreenAndBatteryEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * EventBus calls each public onEvent that matches a posted event's type, and Heard keeps both
     * kinds in one list in arrival order.
     */
    public static class Heard {
        final List<Object> events = new ArrayList<>();

        public void onEvent(HomeKeyEvent event) {
            events.add(event);
        }

        public void onEvent(BatteryStateEvent event) {
            events.add(event);
        }
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Always false, so this just turns the main looper for about 30 ms while receivers handle
        // the intent.
        Host.await(() -> false, 30);
    }

    @Test
    public void turningTheScreenOffStartsTheKeepAliveScreenAndTheSmartLockUnlessItWasDisabled() {
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Launches are read oldest first: the lock screen is started before
        // KeepAliveScreenActivity.
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(PandaLockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // The default is true, so this passes only if screen_status is sent as false.
        assertFalse(lock.getBooleanExtra("screen_status", true));
        assertEquals(KeepAliveScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With disable_lock set, only KeepAliveScreenActivity is started; the null that follows
        // shows no lock screen.
        Prefs.setBoolean("disable_lock", true);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(KeepAliveScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theHomeAndRecentAppsKeysArriveAsHomeKeyEvents() {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // homekey must give recentApps false, recentapps true, and globalactions no event, hence
        // two events in all.
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));

        assertEquals(2, heard.events.size());
        assertFalse(((HomeKeyEvent) heard.events.get(0)).recentApps);
        assertTrue(((HomeKeyEvent) heard.events.get(1)).recentApps);
    }

    @Test
    public void aBatteryChangeUpdatesTheChargingStateAndLevelAndAnUnplugShowsTheBatteryTimeOnce() {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // Charging at level 40 of scale 100.
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));

        assertTrue(BatteryMonitor.getInstance(app).isCharging());
        // With scale 100 the stored level equals the raw level, 40.
        assertEquals(40, BatteryMonitor.getInstance(app).getCurrentChargingVolume());
        // The first event recorded by Heard is the charging BatteryStateEvent.
        assertTrue(((BatteryStateEvent) heard.events.get(0)).charging);

        // Switching to discharging counts as an unplug.
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 39).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertFalse(BatteryMonitor.getInstance(app).isCharging());
        assertFalse(((BatteryStateEvent) heard.events.get(1)).charging);
        // The unplug opens BatteryRemainActivity through the application.
        Intent remain = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryRemainActivity.class.getName(), remain.getComponent().getClassName());

        // A second unplug while the pop-up is in front opens no other.
        Robolectric.buildActivity(BatteryRemainActivity.class, remain).setup();
        // These intents carry only a status, no level or scale.
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // No second pop-up opens while the first is in front.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
