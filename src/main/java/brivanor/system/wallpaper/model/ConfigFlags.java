package brivanor.system.wallpaper.model;

/**
 * Tells the toolbar notification service whether to stop (enabled).
 */
public class ConfigFlags {
    public boolean enabled;
}
