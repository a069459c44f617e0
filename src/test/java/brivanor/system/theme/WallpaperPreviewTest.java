/*
 * Runs the preview screen end to end: a theme is downloaded from the stub server with the download
 * button, then set with the same button, and the test checks the saved real_theme_id, the result
 * screen with RESULT_PARAM 101, and the wallpaper that results. An image theme ends as the system
 * wallpaper bitmap, read from the downloaded HD file. A video theme goes through the
 * ACTION_CHANGE_LIVE_WALLPAPER chooser; setVideo fakes which services run, hands the chosen result
 * back and lets delayed work run, and playedTheme shows which video file the live wallpaper
 * service would play.
 */
package brivanor.system.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;
import raltara.background.wallpaper.hd.wallpaper4k.activity.WallpaperResultActivity;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest {

    @Before
    public void loadCatalogue() {
        Host.loadCatalogue();
    }

    /**
     * Passes theme_id as an extra and takes the screen through setup, as the user would reach it.
     */
    private Activity preview(Class<? extends Activity> screen, String themeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("theme_id", themeId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps download, waits for the download to finish, then taps the same button to set it. */
    private void downloadThenSet(Activity activity) {
        View download = activity.findViewById(ThemeResources.IdResources.layout_download);
        final TextView label = activity.findViewById(ThemeResources.IdResources.tv_download);
        download.performClick();
        // The label reading "Set as" marks the end of the download; the second click on the same
        // layout sets the wallpaper.
        assertTrue(Host.await(() -> label.getVisibility() == View.VISIBLE && "Set as".contentEquals(label.getText()), 10000));
        download.performClick();
    }

    @Test
    public void anImageThemeIsDownloadedThenSetAsTheWallpaperAndTheResultScreenOpens() {
        Activity activity = preview(WallpaperPreviewActivity.class, "sunset");
        downloadThenSet(activity);

        // Setting happens after the click returns, so the test waits up to ten seconds for
        // real_theme_id.
        assertTrue(Host.await(() -> "sunset".equals(Prefs.getString("real_theme_id", "")), 10000));
        // The result screen is started through the application, not the preview activity, so it is
        // read from the application's shadow.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(101, result.getIntExtra("RESULT_PARAM", 0));
        File image = ThemeManager2.getThemeHDImage(ThemeManager2.getThemeObject("sunset"), activity);
        assertTrue(image.length() > 0);
        // The system wallpaper bitmap must have been decoded from the downloaded HD file's path.
        assertEquals(image.getAbsolutePath(), Host.wallpaperSource());
    }

    /** Previews a video theme, taps "Set as" and answers the live wallpaper chooser. */
    private void setVideo(String themeId, String offered, int result, Class<?>... runningAfter) {
        Activity activity = preview(WallpaperPreviewActivity.class, themeId);
        downloadThenSet(activity);
        // peekNextStartedActivityForResult only looks, so the chooser is still there for the next
        // line to take.
        assertTrue(Host.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 5000));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The chooser names the live wallpaper service to offer; the test expects a given service
        // class for each theme.
        assertEquals(offered, ((ComponentName) chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        // Each class in runningAfter becomes a running service entry, so the screen sees these
        // services as running when it handles the chooser's answer.
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (Class<?> service : runningAfter) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(activity, service);
            services.add(info);
        }
        shadowOf(activity.getSystemService(ActivityManager.class)).setServices(services);
        // Earlier launches are dropped, so afterwards getNextStartedActivity shows only what
        // handling the answer starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(activity).receiveResult(chooser, result, null);
        // The looper is advanced 600 ms, so work posted with a delay after the result also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String playedTheme() {
        // A fresh VideoWallpaperService engine is created each call, so its player's data source
        // shows the theme applied now.
        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        service.onCreateEngine();
        return shadowOf(service.mediaPlayer).getDataSource().toString();
    }

    private static String video(String themeId) {
        File file = ThemeManager2.getThemeVideo(ThemeManager2.getThemeObject(themeId), RuntimeEnvironment.getApplication());
        // The downloaded video must not be empty; the returned string is the data source its
        // player would report.
        assertTrue(file.length() > 0);
        return DataSource.toDataSource(file.getPath()).toString();
    }

    @Test
    public void aVideoThemeIsSetThroughTheLiveWallpaperChooserAndStaysAppliedWhenAnotherIsCancelled() {
        setVideo("waves", VideoWallpaperService.class.getName(), Activity.RESULT_OK, VideoWallpaperService.class);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(101, result.getIntExtra("RESULT_PARAM", 0));
        // After RESULT_OK the first service plays the "waves" video.
        assertEquals(video("waves"), playedTheme());

        // The chooser for rain offers the second service, which is not running after the cancel.
        setVideo("rain", VideoWallpaperService2.class.getName(), Activity.RESULT_CANCELED, VideoWallpaperService.class);
        // A cancel while the offered service is not running starts no result screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // "waves" stays played and saved as real_theme_id.
        assertEquals(video("waves"), playedTheme());
        assertEquals("waves", Prefs.getString("real_theme_id", ""));

        // A cancel while the chosen service runs counts as success.
        setVideo("neon", VideoWallpaperService2.class.getName(), Activity.RESULT_CANCELED,
                VideoWallpaperService.class, VideoWallpaperService2.class);
        // Here VideoWallpaperService2 was offered and is running, so the cancel gives RESULT_PARAM
        // 101, and playedTheme, though it builds the first service class, now gets the "neon"
        // video.
        assertEquals(101, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("RESULT_PARAM", 0));
        assertEquals(video("neon"), playedTheme());
    }
}
