package brivanor.system.wallpaper.broadcast.events;

/**
 * Posted when the screen turns off.
 */
public class ScreenOffEvent {
}
