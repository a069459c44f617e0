/*
 * Fragment base that keeps its inflated root so subclasses can find children and route clicks to
 * the fragment itself, and that drops its EventBus registration when the view is torn down.
 */
package brivanor.system.wallpaper.viewpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: inflates getContentViewId(), then calls onFragmentCreated(); the
 * host calls onFragmentResume/onFragmentPause when its page comes and goes.
 */
public abstract class AbstractFragment extends Fragment implements View.OnClickListener {
    /**
     * Set through bind(), which returns the fragment so the call can be chained at creation.
     */
    protected Activity boundActivity;
    private View contentView;

    public AbstractFragment bind(Activity activity) {
        boundActivity = activity;
        return this;
    }

    public abstract int getContentViewId();

    protected void onFragmentCreated() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    /**
     * True from onCreateView until onDestroyView.
     */
    public boolean isRendered() {
        return contentView != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getContentViewId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the root is stored, so subclasses can look up views and call
        // bindClickEventListener from it.
        onFragmentCreated();
    }

    @Override
    public void onDestroyView() {
        // A fragment whose view is gone gets no more events; clearing the root makes later lookups
        // return null.
        unregisterEventBus();
        contentView = null;
        super.onDestroyView();
    }

    public View findLocalViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public View findViewById(int id) {
        return findLocalViewById(id);
    }

    protected void bindClickEventListener(int id) {
        View view = findLocalViewById(id);
        if (view != null) view.setOnClickListener(this);
    }

    protected void registerEventBus() {
        // The isRegistered checks make repeated register or unregister calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
    }
}
