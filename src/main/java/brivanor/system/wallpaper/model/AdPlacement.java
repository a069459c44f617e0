package brivanor.system.wallpaper.model;

/**
 * Posted when an ad placement changes.
 */
public class AdPlacement {
}
