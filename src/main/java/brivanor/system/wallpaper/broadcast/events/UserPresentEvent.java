package brivanor.system.wallpaper.broadcast.events;

/**
 * Posted when the user unlocks the device.
 */
public class UserPresentEvent {
}
