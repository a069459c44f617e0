package brivanor.system.wallpaper.battery;

/**
 * The charging state of the battery.
 */
public class BatteryStateEvent {
    public boolean charging;
}
