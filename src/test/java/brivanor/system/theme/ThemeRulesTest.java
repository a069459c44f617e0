/*
 * Checks rules of ThemeManager2 and ThemeManager for theme lists: how addresses get the CDN
 * prefix, which categories are dropped, how reloads and duplicates are handled, and that malformed
 * JSON is not stored. It also covers a failed list download clearing current_version, unpacking a
 * 3D theme zip, and ThemeDownloader reporting a failed download. Private statics (lastLoadTime,
 * downloadThemeConfig) are reached with ReflectionHelpers.
 */
package brivanor.system.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import brivanor.system.progress.ProgressTracker;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.ServerUrls;

@RunWith(RobolectricTestRunner.class)
public class ThemeRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void relativeAddressesGetTheMediaPrefixAndAMissingFieldDropsOnlyItsCategory() {
        Host.loadCatalogue();
        // The list maps a category name to an object whose "data" array holds the themes;
        // "dropped" lacks remoteResAddress, "kept" has an absolute one and a relative snapshot
        // path.
        ThemeManager2.storeThemeList("{"
                + "\"kept\": {\"data\": [{\"themeId\": \"k1\", \"subtype\": 1,"
                + " \"remoteResAddress\": \"https://cdn.example/k1.jpg\", \"snapShotRemoteAddress\": \"snap/k1.png\"}]},"
                + "\"dropped\": {\"data\": [{\"themeId\": \"d1\", \"subtype\": 1, \"snapShotRemoteAddress\": \"snap/d1.png\"}]}"
                + "}");

        ThemeInfo kept = ThemeManager2.getThemeObject("k1");
        assertEquals("https://cdn.example/k1.jpg", kept.remoteResAddress);
        // The absolute address is kept as it is, while the relative "snap/k1.png" becomes
        // ServerUrls.cdnBaseUrl followed by "snap/k1.png".
        assertEquals(ServerUrls.cdnBaseUrl + "snap/k1.png", kept.snapShotRemoteAddress);
        // The catalogue's "sunset" stays reachable after the new list is stored, and its relative
        // "image/sunset.jpg" carries the same prefix.
        assertEquals(ServerUrls.cdnBaseUrl + "image/sunset.jpg", ThemeManager2.getThemeObject("sunset").remoteResAddress);
        // The theme missing its address empties its whole category, while "kept" still loads.
        assertTrue(ThemeManager2.getThemeCategory("dropped").isEmpty());
    }

    /**
     * Builds a list with one category, "clips", holding a single video theme (subtype 2) whose
     * file name is the only part that varies.
     */
    private static String videoList(String address) {
        return "{\"clips\": {\"data\": [{\"themeId\": \"v1\", \"subtype\": 2,"
                + " \"remoteResAddress\": \"https://cdn.example/" + address + "\", \"snapShotRemoteAddress\": \"snap/v1.png\"}]}}";
    }

    @Test
    public void aReloadedThemeListListsEachThemeOnceWithItsUpdatedEntryAndAMalformedOneIsNotStored() {
        ThemeManager.setString("theme_list", videoList("a.mp4"), context);
        assertEquals("https://cdn.example/a.mp4", ThemeManager.getThemeObject(context, "v1").remoteResAddress);
        ThemeManager.setString("theme_list", videoList("b.mp4"), context);
        // lastLoadTime is set back to 0 before the second read, which must then give the b.mp4
        // entry.
        ReflectionHelpers.setStaticField(ThemeManager.class, "lastLoadTime", 0L);
        assertEquals("https://cdn.example/b.mp4", ThemeManager.getThemeObject(context, "v1").remoteResAddress);

        ThemeManager2.storeThemeList(videoList("a.mp4"));
        // Storing the same list twice must still leave a single theme in "clips".
        ThemeManager2.storeThemeList(videoList("a.mp4"));
        assertEquals(1, ThemeManager2.getThemeCategory("clips").size());
        // The truncated JSON is rejected: theme_list in Prefs keeps the earlier text unchanged.
        ThemeManager2.storeThemeList("{\"clips\": ");
        assertEquals(videoList("a.mp4"), Prefs.getString("theme_list", ""));
    }

    @Test
    public void aFailedListDownloadForgetsTheNewVersionSoTheNextCheckFetchesTheListAgain() {
        Prefs.setString("current_version", "2");
        // downloadThemeConfig is private, so it is called by reflection with an address on
        // localhost whose download the test expects to fail.
        ReflectionHelpers.callStaticMethod(ThemeManager2.class, "downloadThemeConfig",
                ReflectionHelpers.ClassParameter.from(String.class, "http://localhost:1/themes.json"));
        // Clearing current_version after the failure is what makes the next version check fetch
        // the list again.
        assertTrue(Host.await(() -> Prefs.getString("current_version", "").isEmpty(), 5000));
    }

    /**
     * Writes theme.zip into the cache folder, overwriting any earlier one, with three bytes per
     * named entry.
     */
    private File zip(String... entries) throws IOException {
        File zip = new File(context.getCacheDir(), "theme.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String entry : entries) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        out.close();
        return zip;
    }

    @Test
    public void unpackingA3DThemeRenamesItsNumberedImagesAndWritesNothingOutsideItsFolder() throws IOException {
        // The last entry climbs out of the theme folder with "../", which would land it in the 3D
        // theme root.
        ThemeManager2.saveTheme3D("t3d", zip("1.jpg", "2.png", "3.png", "../escaped.png"), context);

        File dir = new File(ThemeManager2.getTheme3DRoot(context), "t3d");
        // The renaming traced: 1.jpg becomes back.jpg, 2.png becomes 01.png and 3.png becomes
        // 02.png, so each numbered png moves down by one.
        assertTrue(new File(dir, "back.jpg").exists());
        assertTrue(new File(dir, "01.png").exists());
        assertTrue(new File(dir, "02.png").exists());
        assertFalse(new File(dir, "1.jpg").exists());
        // No escaped.png may appear in the 3D root, beside the theme's folder.
        assertFalse(new File(ThemeManager2.getTheme3DRoot(context), "escaped.png").exists());
    }

    @Test
    public void aFailedDownloadReportsTheFailureAndStillCompletesItsProgress() {
        Host.startServer();
        String url = ServerUrls.cdnBaseUrl + "image/missing.jpg";
        // A progress entry for the URL is created first, so its completed flag can be checked
        // after the failure.
        ProgressTracker.update(url, 100, 10);
        final AtomicBoolean failed = new AtomicBoolean();
        new ThemeDownloader(context).bind(new ThemeDownloader.DownloadListener() {
            @Override
            public void onDownload(File imageFile) {
            }

            @Override
            public void onDownloadFailed() {
                failed.set(true);
            }
        }).execute(ThemeInfo.TYPE_IMAGE, url, "missing");

        // These checks follow execute with no wait, so the failure callback and the completed
        // progress must already be in place when execute returns under Robolectric.
        assertTrue(failed.get());
        assertTrue(ProgressTracker.progressMap.get(url).completed);
    }
}
