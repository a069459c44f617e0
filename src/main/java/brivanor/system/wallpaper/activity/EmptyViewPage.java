package brivanor.system.wallpaper.activity;

import android.app.Activity;

/**
 * A page with nothing on it.
 */
public class EmptyViewPage extends ViewPage {

    public EmptyViewPage(Activity activity, int layoutId, boolean animate) {
        super(activity, layoutId, animate);
    }
}
