package brivanor.system.wallpaper.model;

/**
 * Starts the call flash light.
 */
public class AdMetadata {
}
