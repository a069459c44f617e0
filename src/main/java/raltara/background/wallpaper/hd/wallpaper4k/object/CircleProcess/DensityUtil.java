/*
 * Converts density-independent and scale-independent sizes to pixels using the display metrics of
 * the given resources.
 */
package raltara.background.wallpaper.hd.wallpaper4k.object.CircleProcess;

import android.content.res.Resources;

public class DensityUtil {
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The added 0.5 rounds the result when a caller truncates it to int, for example 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return  sp*scale;
    }
}
