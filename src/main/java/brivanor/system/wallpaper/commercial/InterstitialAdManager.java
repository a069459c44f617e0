/*
 * Tracks which placement ids have a full-screen ad ready, in one enum-singleton set. loadAd adds
 * an id when the request succeeds, canShow checks for it and showAd removes it, so each successful
 * load allows one show.
 */
package brivanor.system.wallpaper.commercial;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Full-screen ads by placement id: loaded ahead, shown once each.
 */
public enum InterstitialAdManager {
    INSTANCE;

    private final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    public void loadAd(Context context, String id, InterstitialAdListener listener) {
        if (MobileAds.requestAd(id)) loaded.add(id);
    }

    public boolean canShow(String id) {
        return loaded.contains(id);
    }

    public void showAd(String id) {
        showAd(id, null);
    }

    public void showAd(String id, InterstitialAdListener listener) {
        // An id that was never loaded, or was already shown, returns here without calling the
        // listener.
        if (!loaded.remove(id)) return;
        if (listener != null) {
            listener.onAdShow();
            listener.onAdClosed();
        }
    }
}
