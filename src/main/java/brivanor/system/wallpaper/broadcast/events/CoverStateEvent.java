package brivanor.system.wallpaper.broadcast.events;

/**
 * Posted when the lock screen cover changes its state.
 */
public class CoverStateEvent {
}
