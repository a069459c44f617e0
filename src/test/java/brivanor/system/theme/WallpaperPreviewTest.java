package brivanor.system.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;
import raltara.background.wallpaper.hd.wallpaper4k.activity.WallpaperResultActivity;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest {

    @Before
    public void loadCatalogue() {
        Host.loadCatalogue();
    }

    private Activity preview(Class<? extends Activity> screen, String themeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("theme_id", themeId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps download, waits for the download to finish, then taps the same button to set it. */
    private void downloadThenSet(Activity activity) {
        View download = activity.findViewById(ThemeResources.IdResources.layout_download);
        final TextView label = activity.findViewById(ThemeResources.IdResources.tv_download);
        download.performClick();
        assertTrue(Host.await(() -> label.getVisibility() == View.VISIBLE && "Set as".contentEquals(label.getText()), 10000));
        download.performClick();
    }

    @Test
    public void anImageThemeIsDownloadedThenSetAsTheWallpaperAndTheResultScreenOpens() {
        Activity activity = preview(WallpaperPreviewActivity.class, "sunset");
        downloadThenSet(activity);

        assertTrue(Host.await(() -> "sunset".equals(Prefs.getString("real_theme_id", "")), 10000));
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(101, result.getIntExtra("RESULT_PARAM", 0));
        assertTrue(ThemeManager2.getThemeHDImage(ThemeManager2.getThemeObject("sunset"), activity).length() > 0);
    }

    @Test
    public void aVideoThemeIsDownloadedThenOfferedToTheLiveWallpaperChooserWhichPlaysIt() {
        Activity activity = preview(WallpaperPreviewActivity.class, "waves");
        downloadThenSet(activity);

        assertTrue(Host.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 5000));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(VideoWallpaperService.class.getName(),
                ((android.content.ComponentName) chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        java.io.File video = ThemeManager2.getThemeVideo(ThemeManager2.getThemeObject("waves"), activity);
        assertTrue(video.length() > 0);

        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        service.onCreateEngine();
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(service.mediaPlayer).getDataSource());
    }
}
