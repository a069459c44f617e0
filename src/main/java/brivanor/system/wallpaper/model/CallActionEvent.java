package brivanor.system.wallpaper.model;

/**
 * Stops the call flash light once the call is acted on.
 */
public class CallActionEvent {
}
