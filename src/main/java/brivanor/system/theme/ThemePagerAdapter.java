/*
 * Inflates one page per theme when the ViewPager asks and loads its snapshot. Pages are kept in a
 * map by theme id so other code can look up a page's view. A page leaves the map when the pager
 * destroys it.
 */
package brivanor.system.theme;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brivanor.system.wallpaper.R;

/**
 * The themes of a category as pages: each shows the theme's snapshot, and has a surface for the
 * video preview.
 */
public class ThemePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ThemeInfo> themes;
    /**
     * Holds only pages the pager keeps alive; a duplicate theme id lets the later page replace the
     * earlier one.
     */
    private final Map<String, View> pages = new HashMap<>();

    public ThemePagerAdapter(Context context, List<ThemeInfo> themes) {
        this.context = context;
        this.themes = themes;
    }

    /** The page showing the theme, or null while it is not made. */
    public View getPagerView(String themeId) {
        return pages.get(themeId);
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ThemeInfo theme = themes.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.layout_theme_pager_item, container, false);
        ThemeImageLoader.setRemoteImageView((ImageView) page.findViewById(R.id.theme_image), theme, context);
        // Registered before the page is added, so getPagerView finds it as soon as it exists.
        pages.put(theme.themeId, page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removes the entry by its value, the page view, so getPagerView returns null for that
        // theme afterwards.
        pages.values().remove(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the pager's key object.
        return view == object;
    }
}
