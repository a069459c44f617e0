package brivanor.system.wallpaper.util;

/**
 * Addresses of the theme server. The system property "wallpaper.server" points them at a server;
 * by default they name one on this machine.
 */
public class ServerUrls {
    public static final String serverBase = System.getProperty("wallpaper.server", "http://localhost:8765/");
    /** The theme list; themeUrl + ".version" is its version. */
    public static String themeUrl = serverBase + "themes";
    /** Prefix of the media addresses that the list gives relative. */
    public static String cdnBaseUrl = serverBase + "media/";
    /** The ad and feature config. */
    public static String configUrl = serverBase + "config";
}
