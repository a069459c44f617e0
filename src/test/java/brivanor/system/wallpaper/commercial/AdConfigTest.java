/*
 * Checks AdConfig against the test server. The fetched config is both parsed and saved as a JSON
 * string under the server_config preference. Keys it lacks fall back to the caller's default,
 * whose type sets the return type. Per-placement Facebook flags are read from the same config. A
 * second test drives the swipe controller's ad-shown callback with the last swipe ad one minute
 * old, and expects a Flurry event with the interval-deny reason.
 */
package brivanor.system.wallpaper.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;
import com.flurry.android.FlurryAgent;
import com.swipe.SwipeController;
import com.swipe.a_2;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void theServerConfigIsFetchedAndStoredAndMissingKeysGiveTheDefault() {
        Host.startServer();
        // initialize starts the fetch, which finishes off the test thread, so the condition below
        // is polled for up to 5000 ms rather than checked once.
        AdConfig.getController().initialize();
        // Both, as an earlier test's late fetch may already have set the parsed config.
        assertTrue(Host.await(() -> AdConfig.getServerConfig("ad_ref_interval", 20000) == 30000
                && Prefs.getString("server_config", "").contains("\"ad_ref_interval\": 30000"), 5000));
        // These reads come after the await, so they see the same fetched config as the interval
        // check above.
        assertTrue(AdConfig.getServerConfig("swpsstau", false));
        // not_configured is absent, so the default comes back unchanged: 7 as an Integer here and
        // "x" as a String on the next line.
        assertEquals(7, AdConfig.getServerConfig("not_configured", 7).intValue());
        assertEquals("x", AdConfig.getServerConfig("not_configured", "x"));
        // SWP is enabled and NCE is not, both with a false default, so the true result can only
        // come from the config.
        assertTrue(AdConfig.getFacebookEnabled("SWP", false));
        assertFalse(AdConfig.getFacebookEnabled("NCE", false));
    }

    @Test
    public void aSwipeAdWaitsTheConfiguredMinutesAfterTheLastOneShown() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.setBoolean("facebook_receiver", true);
        // Gives the shadowed ActivityManager an empty process list, so the callback sees no
        // running processes when it decides.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        // One minute before now is shorter than the required gap, so the show is refused with the
        // interval reason.
        Prefs.setLong("last_time_sp_show", System.currentTimeMillis() - 60 * 1000L);
        // The callback is a private field of the controller, so it is read through reflection to
        // call onAdShown directly.
        a_2 swipe = ReflectionHelpers.getField(SwipeController.getSwipeController(app), "callback");
        swipe.onAdShown(new FrameLayout(app));
        assertTrue(FlurryAgent.getLoggedEvents().contains("SWIPE - >>> {param=interval deny}"));
    }
}
