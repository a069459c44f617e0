package brivanor.system.theme;

/**
 * Posted when the theme list has been loaded.
 */
public class ThemeEvent {
}
