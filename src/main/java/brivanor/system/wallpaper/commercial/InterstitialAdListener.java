/*
 * Callbacks for a full-screen ad being shown and then closed.
 */
package brivanor.system.wallpaper.commercial;

public interface InterstitialAdListener {
    void onAdShow();

    void onAdClosed();
}
