package brivanor.system.theme;

/**
 * The second video wallpaper, offered while the first one runs, so that a new video can be chosen
 * in the system's preview beside the running one.
 */
public class VideoWallpaperService2 extends VideoWallpaperService {
}
