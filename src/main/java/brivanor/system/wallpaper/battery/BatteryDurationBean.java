package brivanor.system.wallpaper.battery;

/**
 * A battery time estimate in hours and minutes.
 */
public class BatteryDurationBean {
    public int hours;
    public int minutes;

    public BatteryDurationBean(long totalMinutes) {
        hours = (int) (totalMinutes / 60);
        minutes = (int) (totalMinutes % 60);
    }
}
