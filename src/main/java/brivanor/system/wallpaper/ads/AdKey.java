package brivanor.system.wallpaper.ads;

/**
 * One ad source: the network ("admob", "facebook", "mopub"), the app's slot name and the network's
 * placement id.
 */
public class AdKey {
    public final String platform;
    public final String slot;
    public final String id;

    public AdKey(String platform, String slot, String id) {
        this.platform = platform;
        this.slot = slot;
        this.id = id;
    }

    public AdKey(String platform, String id) {
        this(platform, null, id);
    }
}
