package brivanor.system.wallpaper.model;

/**
 * Posted when a call ends.
 */
public class CallHangupEvent {
}
