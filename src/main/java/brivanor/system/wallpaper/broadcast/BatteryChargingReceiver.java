package brivanor.system.wallpaper.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import brivanor.system.wallpaper.activity.BatteryRemainActivity;
import brivanor.system.wallpaper.battery.BatteryMonitor;
import brivanor.system.wallpaper.battery.BatteryStateEvent;
import brivanor.system.wallpaper.broadcast.events.HomeKeyEvent;
import de.greenrobot.event.EventBus;

/**
 * Battery changes update BatteryMonitor and post BatteryStateEvent, and an unplugged charger opens
 * BatteryRemainActivity; the home and recent-apps keys,
 * which close the system dialogs, post HomeKeyEvent.
 */
public class BatteryChargingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            BatteryMonitor monitor = BatteryMonitor.getInstance(context);
            boolean wasCharging = monitor.isCharging();
            monitor.update(intent);
            BatteryStateEvent event = new BatteryStateEvent();
            event.charging = monitor.isCharging();
            EventBus.getDefault().post(event);
            // The charger was unplugged: show how long the battery lasts, unless that is in front.
            if (wasCharging && !event.charging && !BatteryRemainActivity.sAlive) {
                context.startActivity(new Intent(context, BatteryRemainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                HomeKeyEvent event = new HomeKeyEvent();
                event.recentApps = "recentapps".equals(reason);
                EventBus.getDefault().post(event);
            }
        }
    }
}
