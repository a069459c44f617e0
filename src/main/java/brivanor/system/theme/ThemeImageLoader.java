/*
 * Both setters share snapshot, which chooses the Glide request; the blur setter adds a
 * BlurTransformation of radius 25 before loading into the view.
 */
package brivanor.system.theme;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads a theme's snapshot into an image view: its built-in image for a local theme, its remote
 * snapshot otherwise.
 */
public class ThemeImageLoader {

    private static DrawableRequestBuilder<?> snapshot(ThemeInfo theme, Context context) {
        // A local theme with no built-in id (0) falls back to the remote address.
        if (!theme.isRemote && theme.snapshotResId != 0) {
            return Glide.with(context).load(theme.snapshotResId);
        }
        // ALL keeps both the downloaded source and the transformed result in Glide's disk cache.
        return Glide.with(context).load(theme.snapShotRemoteAddress).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static void setRemoteImageView(ImageView image, ThemeInfo theme, Context context) {
        snapshot(theme, context).into(image);
    }

    public static void setBackgroundBlur(ThemeInfo theme, Context context, ImageView image) {
        snapshot(theme, context).bitmapTransform(new BlurTransformation(context, 25f)).into(image);
    }
}
