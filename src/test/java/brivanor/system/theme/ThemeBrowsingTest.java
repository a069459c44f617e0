/*
 * Drives the landscape theme list, its pager and the portrait theme screen against the catalogue
 * loaded from the stub server, and checks which preview screen each tap starts and with which
 * theme_id. Grids and pages fill after the activity is set up, so every check first waits through
 * Host.await, which turns the main looper until the views appear. One case plants an unreadable
 * downloaded video to check that the page keeps its still image.
 */
package brivanor.system.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import brivanor.system.wallpaper.Host;

@RunWith(RobolectricTestRunner.class)
public class ThemeBrowsingTest {

    /**
     * Theme caches are static and outlive a test, so each test reloads the catalogue before it
     * opens any screen.
     */
    @Before
    public void loadCatalogue() {
        Host.loadCatalogue();
    }

    /**
     * Builds the screen with theme_id as an extra and takes it through setup, so it is created,
     * started and resumed; a null id still puts the extra, with a null value.
     */
    private static <T extends Activity> T open(Class<T> screen, String themeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("theme_id", themeId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertOpens(Activity from, Class<?> screen, String themeId) {
        // getNextStartedActivity removes the oldest recorded launch, so consecutive calls check
        // launches in the order they happened; with none recorded the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(themeId, next.getStringExtra("theme_id"));
    }

    @Test
    public void theListPagesTheCategorysLandscapeThemesAroundTheOpenedOneAndOpensTheirPreviews() {
        ThemeListActivity list = open(ThemeListActivity.class, "waves");
        GridView grid = list.findViewById(R.id.gridview);
        // For "waves" the test expects exactly three grid cells, and waits up to five seconds for
        // them.
        assertTrue(Host.await(() -> grid.getAdapter() != null && grid.getChildCount() == 3, 5000));

        list.findViewById(R.id.tv_download).performClick();
        assertOpens(list, WallpaperPreviewActivity.class, "waves");
        // The third cell holds "planet", which opens the GDX preview instead of the wallpaper
        // preview.
        grid.getChildAt(2).performClick();
        assertOpens(list, GDXPreviewActivity.class, "planet");

        // With no theme_id the list still has to fill three cells.
        ThemeListActivity top = open(ThemeListActivity.class, null);
        GridView topGrid = top.findViewById(R.id.gridview);
        assertTrue(Host.await(() -> topGrid.getAdapter() != null && topGrid.getChildCount() == 3, 5000));
    }

    @Test
    public void aDownloadedVideoThatCannotBeReadLeavesItsStillImageShowing() throws IOException {
        // An empty file is made at the path the downloaded "waves" video would have, so the page
        // treats the video as present.
        File video = ThemeManager.getThemeVideo(ThemeManager2.getThemeObject("waves"), RuntimeEnvironment.getApplication());
        video.getParentFile().mkdirs();
        video.createNewFile();
        // ShadowMediaPlayer throws this IOException when that path is set as a data source, so the
        // preview cannot start.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getPath()), new IOException("unreadable"));
        ThemeListActivity list = open(ThemeListActivity.class, "waves");
        CenterViewPager pager = list.findViewById(R.id.theme_viewpager);
        assertTrue(Host.await(() -> pager.getChildCount() == 3, 5000));
        // Swiping away and back selects the page again, which starts its preview.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        View page = ((ThemePagerAdapter) pager.getAdapter()).getPagerView("waves");
        // The video view has to stay GONE after the failed start, leaving the still image visible.
        assertEquals(View.GONE, page.findViewById(R.id.preview_video_view).getVisibility());
    }

    @Test
    public void thePortraitScreenShowsTheWholeCategoryAndOpensThePreview() {
        PortraitThemeActivity portrait = open(PortraitThemeActivity.class, "forest");
        GridView grid = portrait.findViewById(ThemeResources.IdResources.gridview);
        // The "forest" category is expected to show all four of its themes, not three as the
        // landscape list does.
        assertTrue(Host.await(() -> grid.getAdapter() != null && grid.getChildCount() == 4, 5000));

        portrait.findViewById(ThemeResources.IdResources.tv_download).performClick();
        assertOpens(portrait, WallpaperPreviewActivity.class, "forest");

        // An id missing from the catalogue gives a screen whose download button starts nothing.
        PortraitThemeActivity unknown = open(PortraitThemeActivity.class, "no-such-theme");
        unknown.findViewById(ThemeResources.IdResources.tv_download).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
