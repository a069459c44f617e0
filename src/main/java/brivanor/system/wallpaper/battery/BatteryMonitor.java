/*
 * Keeps one process-wide record of charging state and battery percentage. The first getInstance
 * call seeds it from the sticky ACTION_BATTERY_CHANGED broadcast, later broadcasts passed to
 * update refresh it, and every accessor is synchronized.
 */
package brivanor.system.wallpaper.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery's charging state and level, from the sticky battery broadcast and its updates.
 */
public class BatteryMonitor {
    private static BatteryMonitor instance;
    private boolean charging;
    private int level = -1;

    public static synchronized BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryMonitor();
            // Registering a null receiver only returns the last sticky battery intent, which may
            // be null, without subscribing to updates.
            Intent sticky = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) instance.update(sticky);
        }
        return instance;
    }

    public synchronized void update(Intent batteryChanged) {
        int status = batteryChanged.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery still on the charger counts as charging.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        int raw = batteryChanged.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryChanged.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45 on scale 50 gives 90 percent; a missing level or a zero scale leaves
        // the previous value.
        if (raw >= 0 && scale > 0) level = raw * 100 / scale;
    }

    public synchronized boolean isCharging() {
        return charging;
    }

    /** The battery level in percent, or -1 before the first reading. */
    public synchronized int getCurrentChargingVolume() {
        return level;
    }
}
