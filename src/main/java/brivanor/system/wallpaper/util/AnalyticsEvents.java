/*
 * Logs Flurry events, either by name alone or with one value under the fixed key "param".
 */
package brivanor.system.wallpaper.util;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's analytics events through Flurry.
 */
public class AnalyticsEvents {

    public static void sendParamEvent(String event, String param) {
        Map<String, String> params = new HashMap<>();
        // Every param event uses this same key.
        params.put("param", param);
        FlurryAgent.logEvent(event, params);
    }

    public static void sendNormalEvent(String event) {
        FlurryAgent.logEvent(event);
    }
}
