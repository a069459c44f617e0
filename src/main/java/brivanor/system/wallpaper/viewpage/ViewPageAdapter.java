/*
 * Pager adapter over a fixed count of plain views: each position's view comes from the provider,
 * is added to the pager on demand and is removed when the pager drops it.
 */
package brivanor.system.wallpaper.viewpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of plain views, each made by the provider.
 */
public class ViewPageAdapter extends PagerAdapter {
    private final int count;
    private final ViewPageProvider provider;

    public ViewPageAdapter(int count, ViewPageProvider provider) {
        this.count = count;
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = provider.getViewPage(position);
        // A view the provider hands out again may still sit in a parent; it is detached first,
        // since addView rejects a view that already has one.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ViewPageProvider {
        View getViewPage(int pos);
    }
}
