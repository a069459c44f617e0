package brivanor.system.wallpaper.model;

/**
 * Posted when an ad slot config changes.
 */
public class AdSlotConfig {
}
