/*
 * Reads an image's size from its file header without decoding its pixels, and the display's full
 * size including the system bars.
 */
package brivanor.system.theme;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Image sizes read from a file's bounds, and the real size of the screen.
 */
public class ScreenUtils {

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only bounds are read, so no bitmap is allocated; if decoding fails, both sizes come back
        // as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static int getImageWidth(String path) {
        // Each getter reads the file header again, so asking for width and height reads it twice.
        return bounds(path).outWidth;
    }

    public static int getImageHeight(String path) {
        return bounds(path).outHeight;
    }

    private static Point realSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getRealScreenWidth(Context context) {
        return realSize(context).x;
    }

    public static int getRealScreenHeight(Context context) {
        return realSize(context).y;
    }
}
