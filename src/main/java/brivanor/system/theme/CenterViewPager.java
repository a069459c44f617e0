package brivanor.system.theme;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager whose pages are narrower than it, the selected one centred with its neighbours
 * showing at the sides.
 */
public class CenterViewPager extends ViewPager {

    public CenterViewPager(Context context) {
        super(context);
    }

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the children from clipping, so the neighbouring pages show beside the centred one. */
    public void enableCenterLockOfChilds() {
        setClipChildren(false);
        setClipToPadding(false);
        int side = getResources().getDisplayMetrics().widthPixels / 6;
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        setPageMargin(side / 8);
    }
}
