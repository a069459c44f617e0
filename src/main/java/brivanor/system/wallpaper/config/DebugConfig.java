package brivanor.system.wallpaper.config;

/**
 * Switches the debug logging and test settings on.
 */
public class DebugConfig {
    public static final boolean DEBUG = false;
}
