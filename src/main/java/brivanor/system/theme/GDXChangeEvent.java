package brivanor.system.theme;

/**
 * Asks the running 3D wallpaper to show another theme.
 */
public class GDXChangeEvent {
    public String theme;
}
