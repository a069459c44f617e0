/*
 * Forwards to ObjectAnimator.ofFloat, animating the named float property of the target through the
 * given values.
 */
package raltara.background.wallpaper.hd.wallpaper4k.helper;

import android.animation.ObjectAnimator;

public class AnimatorUtils {

    public static ObjectAnimator ofFloat(Object target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
