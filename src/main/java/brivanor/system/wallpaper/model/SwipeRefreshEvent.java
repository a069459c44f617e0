package brivanor.system.wallpaper.model;

/**
 * Asks the swipe trigger to refresh.
 */
public class SwipeRefreshEvent {
}
