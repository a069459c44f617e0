package brivanor.system.wallpaper.broadcast.events;

/**
 * Posted when the screen turns on.
 */
public class ScreenOnEvent {
}
