package brivanor.system.wallpaper.model;

/**
 * Posted to ask for an ad.
 */
public class AdRequest {
}
