package brivanor.system.wallpaper.model;

/**
 * Asks the pop-ups to close.
 */
public class PopupCloseEvent {
}
