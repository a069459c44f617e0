/*
 * Click handler for the call-flash switch: each click inverts the stored flag, then DeviceUtils
 * redraws the given icon, which is why the pref is written first.
 */
package brivanor.system.wallpaper.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import brivanor.system.wallpaper.prefs.Prefs;

/**
 * Flips "call_flash_enabled" and swaps the icon.
 */
public class FlashToggleListener implements View.OnClickListener {
    private final Context context;
    private final ImageView icon;

    public FlashToggleListener(Context context, ImageView icon) {
        this.context = context;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        // An unset flag reads as false, so the first click turns the flash on.
        Prefs.setBoolean("call_flash_enabled", !Prefs.getBoolean("call_flash_enabled", false));
        DeviceUtils.initFlashIv(context, icon);
    }
}
