package brivanor.system.wallpaper.model;

/**
 * Posted when a call is answered.
 */
public class CallAnsweredEvent {
}
