package raltara.background.wallpaper.hd.wallpaper4k.model;

/**
 * An app whose notifications the cleaner collects.
 */
public class NCleanAppEntry {
    public String packageName;
}
