/*
 * Checks that ExitReporter, given two exits in a row, logs one "NEW USER VISIT >>" event to
 * FlurryAgent's in-memory list, with a param built from the visited-screen flags.
 */
package raltara.background.wallpaper.hd.wallpaper4k.helper;

import static org.junit.Assert.assertEquals;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import brivanor.system.wallpaper.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ExitReporterTest {

    private static List<String> visitEvents() {
        List<String> found = new ArrayList<>();
        for (String e : FlurryAgent.getLoggedEvents()) if (e.startsWith("NEW USER VISIT >>")) found.add(e);
        return found;
    }

    @Test
    public void reportsANewUsersExitOnceWithTheScreensVisited() {
        // The list is static, so events logged by earlier tests are counted first and only the new
        // one is checked.
        int before = visitEvents().size();
        Prefs.setBoolean("visit_caller_screen", true);
        Prefs.setBoolean("theme_visited", true);

        ExitReporter.reportNewUserExit("backpress");
        ExitReporter.reportNewUserExit("homepress");

        List<String> events = visitEvents();
        assertEquals(before + 1, events.size());
        // FlurryAgent logs the event name, a space and the params map's toString.
        assertEquals("NEW USER VISIT >> {param=none.cs.wp}", events.get(events.size() - 1));
    }
}
