package brivanor.system.wallpaper.broadcast.events;

/**
 * Posted when the home key or the recent-apps key closes the system dialogs.
 */
public class HomeKeyEvent {
    public boolean recentApps;
    public boolean ignore;
}
