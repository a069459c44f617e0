package brivanor.system.wallpaper.model;

/**
 * Asks for the launcher shortcut.
 */
public class ShortcutEvent {
}
