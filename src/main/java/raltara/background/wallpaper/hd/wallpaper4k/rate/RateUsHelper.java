/*
 * Shows a rate-us dialog unless DeviceUtils reports disabled. The dialog is created once and
 * reused, and any exception from showing it is swallowed.
 */
package raltara.background.wallpaper.hd.wallpaper4k.rate;

import android.content.Context;

import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.view.RateUsDialog;

public class RateUsHelper {

  private static RateUsDialog dialog;

  public static void rateUs(Context context)
  {
    if (DeviceUtils.isDisabled())
    {
      return;
    }

    if (dialog == null)
    {
      dialog = new RateUsDialog();
    }

    try
    {
      dialog.show(context);
    }
    catch (Exception e)
    {
    }
  }
}
