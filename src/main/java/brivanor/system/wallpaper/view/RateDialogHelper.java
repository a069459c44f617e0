package brivanor.system.wallpaper.view;

import android.app.Activity;

import raltara.background.wallpaper.hd.wallpaper4k.rate.RateUsHelper;

/**
 * Shows the rating prompt from the main screen's menu.
 */
public class RateDialogHelper {

    public void show(Activity activity) {
        RateUsHelper.rateUs(activity);
    }
}
