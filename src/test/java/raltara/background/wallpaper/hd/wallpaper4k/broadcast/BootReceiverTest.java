/*
 * Checks BootReceiver on ACTION_BOOT_COMPLETED. The uri saved under uriExtraKey in the firstKey
 * preferences is set to an empty string, unless eleventhKey is true, in which case it is kept.
 */
package raltara.background.wallpaper.hd.wallpaper4k.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import raltara.background.wallpaper.hd.wallpaper4k.cache.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.firstKey, Context.MODE_PRIVATE);
    }

    private void boot() {
        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    @Test
    public void bootClearsTheSavedUriUnlessTheFlagIsSet() {
        prefs().edit().putString(AppConstants.uriExtraKey, "content://x").apply();
        boot();
        // getString's null default lets the assertion tell an emptied value from a removed key.
        assertEquals("", prefs().getString(AppConstants.uriExtraKey, null));

        // The flag goes in the same edit as the uri, so the receiver sees both.
        prefs().edit().putString(AppConstants.uriExtraKey, "content://x").putBoolean(AppConstants.eleventhKey, true).apply();
        boot();
        assertEquals("content://x", prefs().getString(AppConstants.uriExtraKey, null));
    }
}
