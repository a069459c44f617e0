package brivanor.system.wallpaper.ads;

/**
 * Loads a native ad ahead of the screen that shows it: no container, the fill is kept.
 */
public class PreloadAdContainer extends NativeAdContainer {

    public PreloadAdContainer(AdListener listener) {
        super(null, listener);
    }

    public boolean isLoaded() {
        return loadedKey != null;
    }
}
