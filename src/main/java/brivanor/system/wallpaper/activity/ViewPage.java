/*
 * Wraps one view-pager page built from a layout id. getView inflates the layout on its first call
 * and runs doInit once, and both findViewById forms go through getView, so any lookup before the
 * page is shown also inflates and initialises it. Subclasses override doInit, pageOnResume and the
 * visibility hooks, while the pager calls the Pub methods, which add an optional fade-in before
 * becomeVisible.
 */
package brivanor.system.wallpaper.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;

import de.greenrobot.event.EventBus;

/**
 * One page of a view pager made from a layout: inflated on first use, then doInit() once.
 */
public class ViewPage {
    protected Context context;
    private final int layoutId;
    private final boolean animate;
    private View view;
    private boolean initialized;

    public ViewPage(Activity activity, int layoutId, boolean animate) {
        this.context = activity;
        this.layoutId = layoutId;
        this.animate = animate;
    }

    public View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
        }
        if (!initialized) {
            // The flag is set before doInit runs, so a findViewById call inside doInit, which
            // re-enters getView, does not start doInit a second time.
            initialized = true;
            doInit();
        }
        return view;
    }

    protected void doInit() {
    }

    public boolean didInit() {
        return initialized;
    }

    public void pageOnResume() {
    }

    protected void becomeVisible() {
    }

    protected void becomeInVisible() {
    }

    public void becomeVisiblePub() {
        // No fade starts while the view has not yet been inflated.
        if (animate && view != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            view.startAnimation(fadeIn);
        }
        becomeVisible();
    }

    public void becomeInVisiblePub() {
        becomeInVisible();
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(Class<T> clazz, int id) {
        return (T) getView().findViewById(id);
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
