package brivanor.system.theme;

/**
 * Posted when a wallpaper has been set.
 */
public class WallpaperChangedEvent {
}
