/*
 * Sends a new user's exit method to analytics, then a visit label built from two stored flags. For
 * example, the label is "none.cs.wp" when both flags are set, "none.wp" when only the wallpaper
 * flag is set, and "none" when neither is set.
 */
package raltara.background.wallpaper.hd.wallpaper4k.helper;

import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.AnalyticsEvents;

public class ExitReporter {

    public static void reportNewUserExit(String method)
    {
        // Both events are sent only when Prefs.getOnceBoolean returns true for this key.
        if (Prefs.getOnceBoolean("new_user_exit_method_reported"))
        {
            AnalyticsEvents.sendParamEvent("NEW USER EXIT >>", method);

            boolean visitedCallerScreen = Prefs.getBoolean("visit_caller_screen", false);
            boolean visitedWallpaper = Prefs.getBoolean("theme_visited", false);

            String label = "none";

            if (visitedCallerScreen)
            {
                label = label + ".cs";
            }

            if (visitedWallpaper)
            {
                label = label + ".wp";
            }

            AnalyticsEvents.sendParamEvent("NEW USER VISIT >>", label);
        }
    }
}
