package brivanor.system.wallpaper.model;

/**
 * Posted with the result of an ad request.
 */
public class AdResult {
}
