/*
 * Builds the ordered list of ad sources for a placement. For each of the three known position ids,
 * a Facebook key comes first when that placement has Facebook enabled (enabled by default),
 * followed by an AdMob key. Every list, including the one for an unknown id, ends with a MoPub
 * key.
 */
package raltara.background.wallpaper.hd.wallpaper4k.helper;

import brivanor.system.wallpaper.ads.AdKey;
import raltara.background.wallpaper.hd.wallpaper4k.activity.WallpaperResultActivity;

import java.util.ArrayList;

public class AdConfig {

    public static ArrayList<AdKey> getAdRequests(int posId) {

        ArrayList<AdKey> result = new ArrayList<>();

        if (posId == WallpaperResultActivity.NCLEAN) {

            // The second argument, true, is the default, so Facebook stays in the list unless it
            // is turned off for this placement.
            if (brivanor.system.wallpaper.commercial.AdConfig.getFacebookEnabled("NCE", true)) {
                result.add(new AdKey("facebook", "NCE", "YOUR_FACEBOOK_PLACEMENT_ID"));
            }

            result.add(new AdKey("admob", "NCE", "YOUR_ADMOB_AD_UNIT_ID"));

        } else if (posId == 101) {

            if (brivanor.system.wallpaper.commercial.AdConfig.getFacebookEnabled("WALRST", true)) {
                result.add(new AdKey("facebook", "WALRST", "YOUR_FACEBOOK_PLACEMENT_ID"));
            }

            result.add(new AdKey("admob", "WALRST", "YOUR_ADMOB_AD_UNIT_ID"));
        } else if (posId == 102) {

            if (brivanor.system.wallpaper.commercial.AdConfig.getFacebookEnabled("CFR", true)) {
                result.add(new AdKey("facebook", "CFR", "YOUR_FACEBOOK_PLACEMENT_ID"));
            }

            result.add(new AdKey("admob", "CFR", "YOUR_ADMOB_AD_UNIT_ID"));
        }

        // Appended for every posId, so an unknown id gives a one-element list.
        result.add(new AdKey("mopub", "GENR", ""));

        return result;
    }

    /**
     * Returns the same id whatever posId is passed.
     */
    public static String getPlacementId(int posId) {

        return "YOUR_ADMOB_PLACEMENT_ID";
    }
}
