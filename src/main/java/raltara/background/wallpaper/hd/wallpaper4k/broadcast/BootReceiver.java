/*
 * Broadcast receiver that clears the stored URI string in the app's private preferences on any
 * broadcast, unless the boolean under the eleventh key is true, in which case it does nothing.
 */
package raltara.background.wallpaper.hd.wallpaper4k.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import raltara.background.wallpaper.hd.wallpaper4k.cache.AppConstants;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences sharedPref = context.getSharedPreferences(AppConstants.firstKey, Context.MODE_PRIVATE);

        // A missing flag reads as false, so a store with no saved value gets the URI cleared.
        if (!sharedPref.getBoolean(AppConstants.eleventhKey,false)) {
            sharedPref.edit().putString(AppConstants.uriExtraKey, "").apply();

            return;
        }
    }

}
