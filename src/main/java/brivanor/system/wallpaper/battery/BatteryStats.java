package brivanor.system.wallpaper.battery;

import brivanor.system.wallpaper.ApplicationLike;

/**
 * How long the battery lasts at its current level on standby, on Wi-Fi and playing video.
 */
public class BatteryStats {
    /** Minutes that a full battery lasts in each use. */
    static final int STANDBY_FULL_MINUTES = 24 * 60;
    static final int WIFI_FULL_MINUTES = 10 * 60;
    static final int VIDEO_FULL_MINUTES = 7 * 60;
    private static final BatteryStats INSTANCE = new BatteryStats();
    private int level = 100;

    public static BatteryStats getInstance() {
        return INSTANCE;
    }

    /** Reads the current battery level. */
    public void updateData() {
        int current = BatteryMonitor.getInstance(ApplicationLike.getInstance()).getCurrentChargingVolume();
        if (current >= 0) level = current;
    }

    private BatteryDurationBean estimate(int fullMinutes) {
        return new BatteryDurationBean((long) fullMinutes * level / 100);
    }

    public BatteryDurationBean getStandbyBean() {
        return estimate(STANDBY_FULL_MINUTES);
    }

    public BatteryDurationBean getWifiBean() {
        return estimate(WIFI_FULL_MINUTES);
    }

    public BatteryDurationBean getVideoBean() {
        return estimate(VIDEO_FULL_MINUTES);
    }
}
