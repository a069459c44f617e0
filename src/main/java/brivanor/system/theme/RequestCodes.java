package brivanor.system.theme;

/**
 * Request codes of the screens started for a result.
 */
public class RequestCodes {
    /** The live wallpaper chooser for a video theme. */
    public static final int VIDEO_WALLPAPER = 1001;
    /** The live wallpaper chooser for a 3D theme. */
    public static final int GDX_WALLPAPER = 1002;
    /** The live wallpaper chooser for the transparent screen. */
    public static final int CHANGE_LIVE_WALLPAPER = 1003;
}
