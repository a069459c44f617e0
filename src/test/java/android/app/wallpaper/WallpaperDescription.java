package android.app.wallpaper;

/**
 * The Android host's part, not the app's: Robolectric 4.18.1's WallpaperManager shadow names this
 * framework class, which its SDK 35 jar lacks. This empty class lets the shadow load, so tests can
 * see the wallpaper the app sets.
 */
public class WallpaperDescription {
}
