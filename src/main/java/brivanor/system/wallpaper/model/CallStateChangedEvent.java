package brivanor.system.wallpaper.model;

/**
 * Posted when the phone call state changes.
 */
public class CallStateChangedEvent {
}
