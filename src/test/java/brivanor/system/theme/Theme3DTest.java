/*
 * Robolectric tests for 3D themes. The first test drives GDXPreviewActivity. Its first click
 * downloads "planet" until the label reads "Set as", and its second click starts the
 * live-wallpaper chooser for GDXWallpaperService. A RESULT_OK from the chooser applies the theme
 * and opens the result screen. The other tests check the layer order and scale from
 * ThemeManager.getFromLocal, the engine switching themes on a GDXChangeEvent, and the GDX layout
 * on the lock screen. The engine's theme is read by reflection through engineTheme.
 */
package brivanor.system.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;
import raltara.background.wallpaper.hd.wallpaper4k.activity.WallpaperResultActivity;

@RunWith(RobolectricTestRunner.class)
public class Theme3DTest {

    @Before
    public void loadCatalogue() {
        Host.loadCatalogue();
    }


    @Test
    public void theDownloadedThemeIsSetThroughTheLiveWallpaperChooserAndOpensTheResultScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDXPreviewActivity.class).putExtra("theme_id", "planet");
        Activity activity = Robolectric.buildActivity(GDXPreviewActivity.class, intent).setup().get();
        View download = activity.findViewById(ThemeResources.IdResources.layout_download);
        TextView label = activity.findViewById(ThemeResources.IdResources.tv_download);
        download.performClick();
        // The download finishes asynchronously, so the test polls up to 10 s for the label to
        // change.
        assertTrue(Host.await(() -> "Set as".contentEquals(label.getText()), 10000));
        // Unpacked files must sit under the 3D root in a folder named after the theme id.
        assertTrue(new java.io.File(ThemeManager2.getTheme3DRoot(activity), "planet/back.jpg").exists());

        download.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued, so the get below still returns it.
        assertTrue(Host.await(() -> shadow.peekNextStartedActivityForResult() != null, 5000));
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(GDXWallpaperService.class.getName(), service.getClassName());

        // Imitates the user confirming the chooser; the theme must then be applied and the result
        // screen started.
        shadow.receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(Host.await(() -> "planet".equals(Prefs.getString("real_theme_id", "")), 5000));
        Intent result = shadow.getNextStartedActivity();
        assertEquals(WallpaperResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(101, result.getIntExtra("RESULT_PARAM", 0));
    }

    @Test
    public void anUnpackedThemeGivesItsLayersFrontFirstWithTheBackgroundLastAndLarger() {
        Host.download("planet");
        LayerList list = ThemeManager.getFromLocal(ThemeManager2.getTheme3DRoot(RuntimeEnvironment.getApplication()) + "/planet",
                RuntimeEnvironment.getApplication());

        // Three layers, the two PNGs front first in descending name order (02, then 01), then
        // back.jpg.
        assertEquals(3, list.layers.size());
        assertTrue(list.layers.get(0).path.endsWith("/02.png"));
        assertTrue(list.layers.get(1).path.endsWith("/01.png"));
        assertTrue(list.layers.get(2).path.endsWith("/back.jpg"));
        // The background scale must be 1.2 times the front layer's within 1e-5; a front scale of
        // 1.0 requires 1.2.
        assertEquals(list.layers.get(0).scale * 1.2, list.layers.get(2).scale, 1e-5);
    }

    private static String engineTheme(GDXWallpaperService service) throws ReflectiveOperationException {
        // gdxEngine is private, so setAccessible is needed before reading it.
        Field engine = GDXWallpaperService.class.getDeclaredField("gdxEngine");
        engine.setAccessible(true);
        return ((GDXEngine) engine.get(service)).themeId;
    }

    @Test
    public void theLiveWallpaperShowsTheApplied3DThemeAndSwitchesOnAChangeEvent() throws Exception {
        Host.download("planet");
        Host.download("castle");
        // The theme is applied before the service is created, so the engine it builds must start
        // on "planet".
        ThemeManager.setString("real_gdx_theme", "planet", RuntimeEnvironment.getApplication());
        GDXWallpaperService service = Robolectric.buildService(GDXWallpaperService.class).create().get();
        assertNotNull(service.onCreateEngine());
        assertEquals("planet", engineTheme(service));

        GDXChangeEvent change = new GDXChangeEvent();
        change.theme = "castle";
        EventBus.getDefault().post(change);
        // The switch may happen asynchronously; a failed reflective read counts as not yet
        // switched, and polling continues for up to 3 s.
        assertTrue(Host.await(() -> {
            try {
                return "castle".equals(engineTheme(service));
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }, 3000));
    }

    @Test
    public void theLockScreenDrawsAn3DThemeInItsGdxLayout() {
        Host.download("planet");
        Prefs.setString("real_theme_id", "planet");
        PandaLockScreenActivity lock = Robolectric.buildActivity(PandaLockScreenActivity.class).setup().get();
        // A 3D theme must make the lock screen's layout_gdx visible.
        assertEquals(View.VISIBLE, lock.findViewById(ThemeResources.IdResources.layout_gdx).getVisibility());
    }
}
