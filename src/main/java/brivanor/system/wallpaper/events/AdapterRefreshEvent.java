package brivanor.system.wallpaper.events;

/**
 * Asks the lists to refresh.
 */
public class AdapterRefreshEvent {
}
