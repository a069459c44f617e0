package brivanor.system.wallpaper.util;

import android.util.Base64;

/**
 * Undoes the transport encoding (Base64) of the theme list.
 */
public class StringDecoder {

    public static byte[] decode(String text) {
        return Base64.decode(text.trim(), Base64.DEFAULT);
    }
}
