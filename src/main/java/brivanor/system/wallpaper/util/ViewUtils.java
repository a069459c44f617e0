/*
 * Null-tolerant visibility setters and a bitmap-to-PNG-bytes encoder.
 */
package brivanor.system.wallpaper.util;

import android.graphics.Bitmap;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class ViewUtils {

    public static void setViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setViewGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the whole image is encoded in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
