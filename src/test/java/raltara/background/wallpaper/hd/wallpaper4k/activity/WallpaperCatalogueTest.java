/*
 * Drives the main activity under Robolectric to check the wallpaper catalogue: one tab per entry
 * of ThemeInfo.categories, a grid of two themes a row, a click that opens the preview, no reload
 * at the end of the list, and a lone theme alone in its row. Host.startServer runs before the
 * activity is built, and the grid is read only after Host.await sees it filled.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import brivanor.system.theme.ThemeInfo;
import brivanor.system.theme.WallpaperPreviewActivity;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;
import raltara.background.wallpaper.hd.wallpaper4k.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperCatalogueTest {

    @Test
    public void theListFromTheServerFillsATabPerCategoryAndAGridOfTwoThemesARow() {
        Host.startServer();
        ThemeMainActivity activity = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        // Index 1 of the activity's fragments is cast directly, so a change in fragment order
        // fails here with an exception, not with an assertion.
        WallPaperMainFragment main = (WallPaperMainFragment) activity.getSupportFragmentManager().getFragments().get(1);

        TabLayout tabs = (TabLayout) main.getView().findViewById(R.id.pw);
        assertEquals(ThemeInfo.categories.size(), tabs.getTabCount());
        assertEquals("Top", tabs.getTabAt(0).getText().toString());

        Fragment top = main.getChildFragmentManager().getFragments().get(0);
        final RecyclerView grid = (RecyclerView) top.getView().findViewById(R.id.nh);
        assertTrue(Host.await(() -> grid.getChildCount() > 0, 10000));
        // The saved "theme_list" must name "sunset", the theme_id that the left cell's click is
        // later expected to send.
        assertTrue(Host.await(() -> Prefs.getString("theme_list", "").contains("\"sunset\""), 10000));

        ViewGroup row = (ViewGroup) grid.getChildAt(0).findViewById(R.id.jl);
        View left = ((ViewGroup) row.findViewById(R.id.gb)).getChildAt(0);
        View right = ((ViewGroup) row.findViewById(R.id.gc)).getChildAt(0);
        assertTrue(left.findViewById(R.id.qa) != null && right.findViewById(R.id.qa) != null);

        left.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("sunset", preview.getStringExtra("theme_id"));

        // Reaching the end of the list loads no theme twice.
        ReflectionHelpers.callInstanceMethod(grid, "dispatchOnScrollStateChanged",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        // The condition never holds, so this only lets 100 ms pass for any load the idle scroll
        // sets off; the count of 2 then shows that nothing was added.
        Host.await(() -> false, 100);
        assertEquals(2, grid.getAdapter().getItemCount());

        // A category with one theme shows it alone in its row.
        tabs.getTabAt(ThemeInfo.categories.indexOf("3d")).select();
        // Selecting the tab may build the category's fragment later, so the test waits for both
        // the fragment and its view.
        assertTrue(Host.await(() -> category(main, "3d") != null && category(main, "3d").getView() != null, 5000));
        RecyclerView single = (RecyclerView) category(main, "3d").getView().findViewById(R.id.nh);
        assertTrue(Host.await(() -> single.getChildCount() == 1, 5000));
        ViewGroup onlyRow = (ViewGroup) single.getChildAt(0).findViewById(R.id.jl);
        assertEquals(1, ((ViewGroup) onlyRow.findViewById(R.id.gb)).getChildCount());
        assertEquals(View.INVISIBLE, onlyRow.findViewById(R.id.gc).getVisibility());
    }

    /**
     * Returns the first child fragment whose category field equals the name, or null; calling
     * equals on the name skips fragments whose field is null.
     */
    private static Fragment category(WallPaperMainFragment main, String category) {
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (category.equals(ReflectionHelpers.getField(fragment, "category"))) return fragment;
        }
        return null;
    }
}
