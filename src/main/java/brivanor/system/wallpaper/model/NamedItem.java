package brivanor.system.wallpaper.model;

/**
 * Closes the call end screen.
 */
public class NamedItem {
}
