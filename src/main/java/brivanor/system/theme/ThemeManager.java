/*
 * Loads theme metadata and layer layouts and builds storage paths for themes. Theme lists are read
 * as JSON from a private preferences file and parsed per category into ThemeInfo objects. They are
 * kept in a static category map that getThemeObject refreshes when it is empty or a day old.
 * getFromLocal stacks numbered PNGs and a back.jpg from a directory, while getFromRemote reads
 * layer geometry from a JSON array.
 */
package brivanor.system.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.util.ServerUrls;

public class ThemeManager {

    public static String getTheme3DRoot(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "theme3d_root";
    }

    public static String getString(Context context, String key, String defaultValue) {
        // Mode 0 is Context.MODE_PRIVATE, and setString writes the same file, so values round-trip
        // between the two.
        SharedPreferences preferences = context.getSharedPreferences("rpreferences", 0);
        return preferences.getString(key, defaultValue);
    }

    public static void setString(String key, String value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("rpreferences", 0);
        // commit writes synchronously before returning; its boolean result is not checked.
        preferences.edit().putString(key, value).commit();
    }

    public static LayerList getFromLocal(String themePath, Context context) {
        File parent = new File(themePath);
        String parentPath = parent.getAbsolutePath();
        if (parent.exists() && parent.isDirectory()) {
            File[] layers = parent.listFiles();
            int imageWidth = ScreenUtils.getImageWidth(parentPath + "/01.png");
            int imageHeight = ScreenUtils.getImageHeight(parentPath + "/01.png");

            int screenHeight = ScreenUtils.getRealScreenHeight(context);
            int screenWidth = ScreenUtils.getRealScreenWidth(context);
            // Equal heights keep 1.8; otherwise the larger height is divided by the smaller: a
            // 2400 px screen with a 1600 px image gives 1.5, and a 3000 px image on that screen
            // gives 1.25.
            double scale = 1.8f;
            if (screenHeight > imageHeight) {
                scale = (float) screenHeight / (float) imageHeight;
            } else if (screenHeight < imageHeight) {
                scale = (float) imageHeight / (float) screenHeight;
            }
            List<ThemeLayer> layerInfos = new ArrayList<>();
            // Index 0 is skipped, so a directory of N files yields N-1 numbered layers, highest
            // first; with 4 files the paths are 03.png, 02.png and 01.png, and numbers from 10 up
            // get no leading zero.
            for (int i = layers.length - 1; i > 0; i--) {

                ThemeLayer layer = new ThemeLayer();
                // Centers the image on the screen: a 1080 px screen and a 1200 px wide image give
                // x = 540 - 600 = -60.
                layer.x = screenWidth / 2 - imageWidth / 2;
                layer.y = screenHeight / 2 - imageHeight / 2;
                layer.scale = scale;
                layer.width = imageWidth - 1;
                layer.height = imageHeight - 1;

                layer.path = parentPath + "/" + (i < 10 ? "0" : "") + i + ".png";

                layerInfos.add(layer);
            }
            // The background goes last and is enlarged 1.2 times beyond the layer scale.
            ThemeLayer layer = new ThemeLayer();
            layer.x = screenWidth / 2 - imageWidth / 2;
            layer.y = screenHeight / 2 - imageHeight / 2;
            layer.scale = scale * 1.2f;
            layer.width = imageWidth - 1;
            layer.height = imageHeight - 1;

            layer.path = parentPath + "/" + "back.jpg";

            layerInfos.add(layer);
            return new LayerList(layerInfos);
        }
        return null;
    }

    private static long lastLoadTime;
    /**
     * Maps each category key from the stored JSON to its parsed themes, shared by all callers as
     * static state.
     */
    private static Map<String, List<ThemeInfo>> themeCache = new ConcurrentHashMap<>();

    public static ThemeInfo getThemeObject(Context context, String id) {
        // Reloads when nothing is cached or more than 86,400,000 ms have passed; abs also reloads
        // if the clock moved back by over a day. An empty stored list leaves the cache empty, so
        // the next call tries again.
        if (themeCache == null || themeCache.isEmpty() || Math.abs(System.currentTimeMillis() - lastLoadTime) > 24 * 3600 * 1000) {
            String themeListJson = ThemeManager.getString(context, "theme_list", "");
            loadThemeList(themeListJson, context);
            lastLoadTime = System.currentTimeMillis();
        }
        // Returns the first match in map iteration order, which ConcurrentHashMap leaves
        // unspecified, so an id listed in two categories may come from either.
        for (List<ThemeInfo> themes : themeCache.values()) {
            for (ThemeInfo themeInfo : themes) {
                if (themeInfo.themeId.equals(id)) {
                    return themeInfo;
                }
            }
        }
        return null;
    }

    private static void loadThemeList(String dataJson, Context context) {
        try {
            if (TextUtils.isEmpty(dataJson)) {
                return;
            }
            JSONObject data = new JSONObject(dataJson);
            Iterator<String> iter = data.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // A JSONException from any entry stops this loop and is swallowed, so categories
                // put before it stay cached, later keys are skipped, and categories absent from
                // this JSON keep their earlier lists.
                addThemes(key, data.getJSONObject(key).getJSONArray("data"));
            }
        } catch (JSONException e) {

        }
    }

    private static void addThemes(String category, JSONArray list) throws JSONException {
        List<ThemeInfo> themes = new ArrayList<>();
        final int size = list.length();
        for (int i = 0; i < size; i++) {
            JSONObject object = list.getJSONObject(i);
            // themeId and both addresses are required and a missing one throws, discarding this
            // category's list; subtype defaults to 0 and portrait stays false.
            String remoteAddress = object.getString("remoteResAddress");
            String snapShotRemoteAddress = object.getString("snapShotRemoteAddress");
            String themeId = object.getString("themeId");
            boolean hasSubtype = object.has("subtype");
            final int themeType = hasSubtype ? object.getInt("subtype") : 0;
            ThemeInfo theme = new ThemeInfo(themeId);
            theme.category = category;
            theme.subtype = themeType;
            if (object.has("portrait")) {
                theme.portrait = object.getBoolean("portrait");
            }
            String basePrefix = AdConfig.getServerConfig("media_address", ServerUrls.cdnBaseUrl);
            theme.remoteResAddress = remoteAddress;
            // Relative addresses get the configured media prefix, so "themes/a.zip" becomes
            // basePrefix + "themes/a.zip"; anything starting with http, https included, is kept as
            // is.
            if (!theme.remoteResAddress.startsWith("http")) {
                theme.remoteResAddress = basePrefix + theme.remoteResAddress;
            }
            theme.snapShotRemoteAddress = snapShotRemoteAddress;
            if (!theme.snapShotRemoteAddress.startsWith("http")) {
                theme.snapShotRemoteAddress = basePrefix + theme.snapShotRemoteAddress;
            }
            themes.add(theme);
        }
        //merge to cache: a reload replaces the list cached for this category, so each theme is
        // listed once and its updated entry is the one found.
        themeCache.put(category, themes);
    }

    /**
     * Never returns null: on a JSON error it returns the layers parsed before it, or an empty
     * list.
     */
    public static List<ThemeLayer> getFromRemote(String layerJson) {
        List<ThemeLayer> layerInfos = new ArrayList<>();
        try {
            JSONArray layers = new JSONArray(layerJson);
            for (int i = 0; i < layers.length(); i++) {
                JSONObject layerObject = layers.getJSONObject(i);
                ThemeLayer layer = new ThemeLayer();
                layer.scale = layerObject.getDouble("scale");
                layer.rotate = (float) layerObject.getDouble("rotate");
                layer.path = layerObject.getString("srcPath");
                layer.width = layerObject.getInt("srcWidth");
                layer.height = layerObject.getInt("srcHeight");
                layer.srcX = layerObject.getInt("srcX");
                layer.srcY = layerObject.getInt("srcY");
                layer.x = layerObject.getInt("positionX");
                layer.y = layerObject.getInt("positionY");
                layerInfos.add(layer);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return layerInfos;
    }

    public static File getThemeVideo(ThemeInfo theme, Context context) {
        // The video file is named by the theme id directly under the video root, with no
        // extension.
        return new File(getVideoRoot(context) + File.separator + theme.themeId);
    }

    public static String getVideoRoot(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "video_root";
    }

}
