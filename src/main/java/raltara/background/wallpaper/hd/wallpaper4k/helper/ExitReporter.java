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

            boolean visited_cs = Prefs.getBoolean("visit_caller_screen", false);
            boolean visited_wp = Prefs.getBoolean("theme_visited", false);

            // The label gains a suffix per visited screen, such as "none.cs.wp" when both were
            // seen. "none" alone means neither was.
            String resStr = "none";

            if (visited_cs)
            {
                resStr = resStr + ".cs";
            }

            if (visited_wp)
            {
                resStr = resStr + ".wp";
            }

            AnalyticsEvents.sendParamEvent("NEW USER VISIT >>", resStr);
        }
    }
}
