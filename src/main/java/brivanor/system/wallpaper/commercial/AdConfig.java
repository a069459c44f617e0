/*
 * Holds the server's key/value config as a JSON object. initialize fetches it on a background
 * task, stores the raw body in Prefs and swaps in the in-memory copy. The static getters read that
 * copy, first loading it from Prefs, or starting from an empty object, when no fetch has finished
 * yet.
 */
package brivanor.system.wallpaper.commercial;

import org.json.JSONException;
import org.json.JSONObject;

import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.ServerUrls;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server's ad and feature config: fetched by initialize(), stored, and read key by key with a
 * default for keys it lacks.
 */
public class AdConfig {
    private static final String STORE_KEY = "server_config";
    private static final AdConfig CONTROLLER = new AdConfig();
    private static JSONObject config;

    public static AdConfig getController() {
        return CONTROLLER;
    }

    /** Fetches the config in the background; the last stored one stays on failure. */
    public void initialize() {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    boolean fetch() {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(ServerUrls.configUrl).build()).execute();
            try {
                // A non-success status returns before anything is stored, so the previous config
                // stays in force.
                if (!response.isSuccessful()) return false;
                String body = response.body().string();
                // The body is parsed before it is stored, so a body that is not valid JSON throws
                // and is never written to Prefs.
                JSONObject json = new JSONObject(body);
                Prefs.setString(STORE_KEY, body);
                // Locks on the class, the same monitor as the static synchronized config(), so
                // this swap is ordered with the reads made there.
                synchronized (AdConfig.class) {
                    config = json;
                }
                return true;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static synchronized JSONObject config() {
        if (config == null) {
            try {
                config = new JSONObject(Prefs.getString(STORE_KEY, "{}"));
            } catch (JSONException | RuntimeException e) {
                // A stored string that fails to parse yields an empty object without caching it,
                // so the next call reads Prefs again.
                return new JSONObject();
            }
        }
        return config;
    }

    public static Integer getServerConfig(String key, Integer defValue) {
        return config().optInt(key, defValue);
    }

    public static Boolean getServerConfig(String key, Boolean defValue) {
        return config().optBoolean(key, defValue);
    }

    public static String getServerConfig(String key, String defValue) {
        return config().optString(key, defValue);
    }

    /** Whether Facebook's ads are on for the slot ("fb_" + slot). */
    public static boolean getFacebookEnabled(String slot, boolean defValue) {
        return config().optBoolean("fb_" + slot, defValue);
    }
}
