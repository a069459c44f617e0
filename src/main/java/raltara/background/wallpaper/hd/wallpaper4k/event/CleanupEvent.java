package raltara.background.wallpaper.hd.wallpaper4k.event;

/**
 * Posted when the cleaned notifications change.
 */
public class CleanupEvent {
}
