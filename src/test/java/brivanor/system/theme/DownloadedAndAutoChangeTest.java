/*
 * Robolectric tests for the downloaded-themes list and for automatic wallpaper changes. Before
 * each test the catalogue is loaded, so Host.download can store themes by id. The list tests open
 * DownloadedThemeActivity and wait for RecyclerView rows. They check that each row holds two
 * cells, that an odd last theme leaves one cell invisible, and that each click opens the preview
 * screen suited to its theme. The auto-change test saves settings through AutoChangeActivity. It
 * then posts UserPresentEvent before and after moving the last-change time back, and checks
 * whether the applied theme changed.
 */
package brivanor.system.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.broadcast.events.UserPresentEvent;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;
import raltara.background.wallpaper.hd.wallpaper4k.activity.WallpaperResultActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadedAndAutoChangeTest {

    @Before
    public void loadCatalogue() {
        Host.loadCatalogue();
    }


    @Test
    public void downloadedThemesAreStoredAndListedTwoARow() {
        Host.download("ocean");
        Host.download("castle");

        DownloadedThemeActivity activity = Robolectric.buildActivity(DownloadedThemeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ThemeResources.IdResources.recycleView);
        // Rows are bound asynchronously, so the test polls for up to 5 s.
        assertTrue(Host.await(() -> list.getChildCount() > 0, 5000));
        ViewGroup row = list.getChildAt(0).findViewById(ThemeResources.IdResources.layout_theme_main_item);
        // Each cell holds exactly one child, the theme item that gets clicked below.
        assertEquals(1, ((ViewGroup) row.findViewById(ThemeResources.IdResources.item_1)).getChildCount());
        assertEquals(1, ((ViewGroup) row.findViewById(ThemeResources.IdResources.item_2)).getChildCount());
        // Positions 0 and 4 must report the same view type, so rows share one layout regardless of
        // position.
        assertEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(4));

        Set<String> opened = new HashSet<>();
        // Opened ids go into a set because the test does not assume which theme lands in which
        // cell.
        for (int item : new int[]{ThemeResources.IdResources.item_1, ThemeResources.IdResources.item_2}) {
            ((ViewGroup) row.findViewById(item)).getChildAt(0).performClick();
            Intent preview = shadowOf(activity).getNextStartedActivity();
            String themeId = preview.getStringExtra("theme_id");
            opened.add(themeId);
            // "castle" must open GDXPreviewActivity and every other theme
            // WallpaperPreviewActivity.
            Class<?> screen = themeId.equals("castle") ? GDXPreviewActivity.class : WallpaperPreviewActivity.class;
            assertEquals(screen.getName(), preview.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList("ocean", "castle")), opened);
    }

    @Test
    public void anOddLastThemeLeavesTheSecondCellOfItsRowEmpty() {
        Host.download("ocean");
        Host.download("castle");
        Host.download("sunset");

        DownloadedThemeActivity activity = Robolectric.buildActivity(DownloadedThemeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ThemeResources.IdResources.recycleView);
        // Three themes at two per row give exactly 2 rows, the second holding one theme.
        assertTrue(Host.await(() -> list.getChildCount() == 2, 5000));
        ViewGroup lastRow = list.getChildAt(1).findViewById(ThemeResources.IdResources.layout_theme_main_item);
        assertEquals(1, ((ViewGroup) lastRow.findViewById(ThemeResources.IdResources.item_1)).getChildCount());
        // INVISIBLE rather than GONE, so the empty cell keeps its space in the row.
        assertEquals(View.INVISIBLE, lastRow.findViewById(ThemeResources.IdResources.item_2).getVisibility());
    }

    @Test
    public void autoChangeSavesItsSettingsAndChangesToAnotherDownloadedImageWhenDue() {
        Host.download("ocean");
        // The applied theme is "sunset", which is not downloaded here, so a change shows as
        // real_theme_id becoming "ocean".
        Prefs.setString("real_theme_id", "sunset");
        AutoChangeActivity activity = Robolectric.buildActivity(AutoChangeActivity.class).setup().get();
        ((RadioButton) activity.findViewById(ThemeResources.IdResources.radio_day)).setChecked(true);
        activity.findViewById(ThemeResources.IdResources.checkbox_download_only).performClick();
        activity.findViewById(ThemeResources.IdResources.tv_start).performClick();

        assertTrue(Prefs.getBoolean("ac_wpe_ebl", false));
        // Choosing day is stored as 1; the default of 7 differs, so the assertion fails if nothing
        // was written.
        assertEquals(1, Prefs.getInt("ac_wpe_int_dy", 7));
        assertTrue(Prefs.getBoolean("at_rd_cwi", false));
        assertEquals(WallpaperResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new UserPresentEvent());
        Host.await(() -> false, 300);
        // Right after starting, the change is not yet due, so "sunset" stays in place after 300
        // ms.
        assertEquals("sunset", Prefs.getString("real_theme_id", ""));

        // Moves the last change back 25 hours (90,000,000 ms), more than the one-day interval, so
        // the next unlock event must switch to "ocean", the only downloaded theme.
        Prefs.setLong(ThemeController.LAST_CHANGE, System.currentTimeMillis() - 25 * 3600 * 1000L);
        EventBus.getDefault().post(new UserPresentEvent());
        assertTrue(Host.await(() -> "ocean".equals(Prefs.getString("real_theme_id", "")), 5000));
        // The wallpaper must come from ocean's HD image file.
        assertEquals(ThemeManager2.getThemeHDImage(ThemeManager2.getThemeObject("ocean"), activity).getAbsolutePath(),
                Host.wallpaperSource());

        // A second click on start turns the feature off: the flag is cleared and the controller is
        // no longer registered on the bus.
        activity.findViewById(ThemeResources.IdResources.tv_start).performClick();
        assertTrue(!Prefs.getBoolean("ac_wpe_ebl", true));
        assertTrue(!EventBus.getDefault().isRegistered(ThemeController.getController()));
    }
}
