/*
 * Blurs by shrinking the source to a quarter of each side and box-averaging the small pixel array
 * in place, first along rows, then along columns. The result is scaled to the requested size.
 * Glide calls transform, and getId supplies the key string that includes the radius, so results
 * for different radii are kept apart.
 */
package brivanor.system.theme;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs an image: a box blur of the given radius over a copy shrunk by a quarter, scaled back up.
 */
public class BlurTransformation extends BitmapTransformation {
    private final float radius;

    public BlurTransformation(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A quarter of each side, at least 1: 1080x1920 becomes 270x480.
        int w = Math.max(1, toTransform.getWidth() / 4);
        int h = Math.max(1, toTransform.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is shrunk by the same factor and kept between 1 and the longer side: 25 gives
        // 6.
        int r = Math.max(1, Math.min((int) (radius / 4), Math.max(w, h)));
        // Rows then columns make a square box average at far less cost than a 2D window.
        boxBlur(pixels, w, h, r, true);
        boxBlur(pixels, w, h, r, false);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        // A requested size of zero or less falls back to the source size.
        return Bitmap.createScaledBitmap(blurred, outWidth > 0 ? outWidth : toTransform.getWidth(),
                outHeight > 0 ? outHeight : toTransform.getHeight(), true);
    }

    /** Averages each pixel with its neighbours within r along rows or along columns. */
    private static void boxBlur(int[] pixels, int w, int h, int r, boolean rows) {
        // In row mode a line is a row of w pixels; in column mode it is a column of h.
        int lines = rows ? h : w;
        int len = rows ? w : h;
        // Averages go into a separate buffer until the line is done, so later pixels still read
        // unblurred neighbours.
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                // The window is clipped at the ends, so edge pixels average fewer neighbours: with
                // r 6, pixel 0 averages 7 and a middle pixel 13.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = pixels[rows ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha from turning negative for opaque pixels.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[i] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
            for (int i = 0; i < len; i++) pixels[rows ? line * w + i : i * w + line] = out[i];
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
