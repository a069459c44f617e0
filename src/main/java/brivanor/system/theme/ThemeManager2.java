/*
 * Caches wallpaper themes per category, filled from a JSON list kept in Prefs or fetched from the
 * server, and stores and applies downloaded theme files. loadThemeObjectList is the entry point:
 * once the last load is over two hours old and the network is up, a TaskScheduler thread compares
 * a remote version string and downloads the list only if it changed or none is stored. Each parse
 * runs through processThemeList, which fills themeCache, saves the body, passes it to
 * ThemeBridgeService and posts a ThemeEvent. The loading and lastLoadTime fields are shared by the
 * scheduling code and the HTTP callbacks.
 */
package brivanor.system.theme;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.config.DebugConfig;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.FileUtils;
import brivanor.system.wallpaper.util.ServerUrls;
import brivanor.system.wallpaper.util.StringDecoder;
import brivanor.system.wallpaper.util.SystemUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManager2 {
    /**
     * Maps category to its themes. parseThemeArray replaces a category's list, so parsing the
     * same body twice lists each theme once.
     */
    private static Map<String, List<ThemeInfo>> themeCache = new ConcurrentHashMap<>();
    /**
     * Set when a version check is scheduled and cleared when that check or its download ends;
     * while it is set, loadThemeObjectList returns without doing anything.
     */
    private static boolean loading;
    /**
     * processThemeList sets this on every attempt, even for an empty or malformed body, so the
     * two-hour window restarts after each attempt.
     */
    private static long lastLoadTime;

    /**
     * Runs checkVersion on whatever thread calls it; scheduleVersionCheck calls it from a
     * TaskScheduler task.
     */
    static void checkVersionAsync() {
        checkVersion();
    }

    /**
     * Entry point for the download callback, giving it the same parse, store and event steps as a
     * local load.
     */
    static void storeThemeList(String body) {
        processThemeList(body);
    }

    /**
     * Returns the file named by themeId under snapshot_images_root if it exists, else null; it
     * shares the class lock with loadThemeObjectList.
     */
    public synchronized static File getSnapshotImage(String themeId, Context context) {
        File snapshotRoot = new File(context.getFilesDir().getAbsolutePath() + File.separator + "snapshot_images_root");
        File f = new File(snapshotRoot + File.separator + themeId);
        if (f.exists()) {
            return f;
        }
        return null;
    }

    /**
     * Unpacks the zip at target into theme3d_root/themeId. The first check rejects a themeId such
     * as "../x" whose folder would resolve outside the root.
     */
    public static void saveTheme3D(String themeId, File target, Context context) throws IOException {
        if (!isInsideDir(new File(getTheme3DRoot(context)), new File(getTheme3DRoot(context) + "/" + themeId))) {
            throw new IOException("Theme folder outside theme root: " + themeId);
        }
        ZipFile zipFile = new ZipFile(target);
        boolean is3dWallpaper = false;
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String entryName = zipEntry.getName();
                // Any entry whose name contains "back" marks the archive so that the renaming step
                // after the loop is skipped.
                if (entryName.contains("back")) {
                    is3dWallpaper = true;
                }
                String targetFile = getTheme3DRoot(context) + "/" + themeId;
                if (zipEntry.isDirectory()) {
                    File file = new File(targetFile);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else {
                    if (!new File(targetFile).exists()) {
                        new File(targetFile).mkdirs();
                    }
                    // file unpacking
                    File tf = new File(targetFile + "/" + entryName);
                    // Only top-level files are written; an entry like "img/a.png" is skipped, so
                    // nested files never reach the theme folder.
                    if (entryName.contains("/")) continue;
                    // Skips names that resolve outside the theme folder; for example, ".."
                    // resolves to the root itself.
                    if (!isInsideDir(new File(targetFile), tf)) continue;
                    // Removes a file left by an earlier unpack of the same theme before it is
                    // rewritten.
                    if (tf.exists()) {
                        tf.delete();
                    }
                    tf.getParentFile().mkdirs();
                    tf.createNewFile();
                    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(targetFile + "/" + entryName));
                    try {
                        BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                        byte[] dataArray = new byte[1024];
                        // Copies in 1 KB chunks until read returns -1 at the end of the entry.
                        int count = bis.read(dataArray);
                        while (count != -1) {
                            os.write(dataArray, 0, count);
                            count = bis.read(dataArray);
                        }
                    } finally {
                        os.close();
                    }
                }
            }
        } finally {
            zipFile.close();
        }
        // Without a "back" entry, numbered images are renamed to fixed names: 1 becomes back.jpg,
        // 2 becomes 01.png and 3 becomes 02.png, using the .jpg file first and the .png otherwise.
        if (!is3dWallpaper) {
            String replaceTargetFile = getTheme3DRoot(context) + File.separator + themeId + File.separator;
            renameThemeImage(replaceTargetFile, "1", "back.jpg");
            renameThemeImage(replaceTargetFile, "2", "01.png");
            renameThemeImage(replaceTargetFile, "3", "02.png");
            if (!new File(replaceTargetFile + "back.jpg").exists()) new File(replaceTargetFile + "1.jpg").renameTo(new File(replaceTargetFile + "back.jpg"));
            if (!new File(replaceTargetFile + "01.png").exists()) new File(replaceTargetFile + "2.png").renameTo(new File(replaceTargetFile + "01.png"));
            if (!new File(replaceTargetFile + "02.png").exists()) new File(replaceTargetFile + "3.png").renameTo(new File(replaceTargetFile + "02.png"));
        }
    }

    /**
     * Copies the stream to hd_images_root/name, but returns without writing when name would lead
     * outside that root; total is passed through to FileUtils.copy.
     */
    public static void syncSaveHDImages(InputStream inputStream, String name, Context context, AtomicInteger total) {
        File hdImageRoot = new File(context.getFilesDir().getAbsolutePath() + File.separator + "hd_images_root");
        File target = new File(hdImageRoot + File.separator + name);
        if (!isInsideDir(hdImageRoot, target)) {
            return;
        }
        FileUtils.safeCreateNewFile(target);
        FileUtils.copy(inputStream, target, total);
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. Appending the separator
     * keeps a sibling such as "root2/x" from matching "root", and the base itself does not count
     * as inside. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Renames source.jpg, or source.png when no .jpg exists, to target inside replaceTargetFile,
     * and does nothing when neither exists. replaceTargetFile must end with a separator.
     */
    private static void renameThemeImage(String replaceTargetFile, String source, String target) {
        File tempJpg = new File(replaceTargetFile + source + ".jpg");
        if (tempJpg.exists()) {
            tempJpg.renameTo(new File(replaceTargetFile + target));
        } else {
            File tempPng = new File(replaceTargetFile + source + ".png");
            if (tempPng.exists()) {
                tempPng.renameTo(new File(replaceTargetFile + target));
            }
        }
    }

    /**
     * Searches every category for themeId and returns the first match, or null. On an empty cache
     * it reads the stored list first; if nothing is stored, that only schedules a background
     * check, so this call still returns null.
     */
    public static ThemeInfo getThemeObject(String themeId) {
        if (themeCache.isEmpty()) {
            loadLocalThemeList();
        }
        Collection<List<ThemeInfo>> cacheValues = themeCache.values();
        Iterator<List<ThemeInfo>> iterator = cacheValues.iterator();
        while (iterator.hasNext()) {
            List<ThemeInfo> list = iterator.next();
            for (ThemeInfo theme : list) {
                if (theme.themeId.equals(themeId))
                    return theme;
            }
        }
        return null;
    }

    /**
     * Decides where themes come from. For example, a last load 9,000,000 ms ago is above the
     * 7,200,000 ms two-hour limit, so with a network connection a version check is scheduled and
     * this method returns. Math.abs also treats a clock set back by more than two hours as stale.
     */
    public synchronized static void loadThemeObjectList() {
        if (loading)
            return;
        long interval = Math.abs(System.currentTimeMillis() - lastLoadTime);
        if (interval > 2 * 60 * 60 * 1000) {
            boolean isNetworkOk = SystemUtils.isNetworkConnected(ApplicationLike.getInstance());
            if (isNetworkOk) {
                scheduleVersionCheck();
                return;
            }
        }
        // Within two hours, or offline, this parses the stored list if nothing is cached;
        // otherwise it only posts a ThemeEvent so listeners reread the cache.
        if (themeCache.isEmpty()) {
            loadLocalThemeList();
        } else {
            EventBus.getDefault().post(new ThemeEvent());
        }
    }

    /**
     * Sets loading before handing off, so repeated loadThemeObjectList calls return until the
     * check ends.
     */
    private static void scheduleVersionCheck() {
        loading = true;
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                checkVersionAsync();
            }
        });
    }

    /**
     * Runs on a TaskScheduler thread and uses a blocking HTTP call. If the server version matches
     * the stored one and a list is stored, the local copy is used. Otherwise the new version is
     * stored before the list download; a failed download clears it, so a later check downloads
     * the list again.
     */
    private static void checkVersion() {
        try {
            String appVersion = Prefs.getString("current_version", "");
            // Fetches the version from themeUrl plus ".version"; the whole response body is taken
            // as the version.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(ServerUrls.themeUrl + ".version").build()).execute();
            String body = response.body().string();
            if (DebugConfig.DEBUG) Log.d("WALLPAPER", "version:" + body);
            String themeList = Prefs.getString("theme_list", "");
            if (appVersion.equals(body) && !TextUtils.isEmpty(themeList)) {
                loading = false;
                if (DebugConfig.DEBUG) Log.d("WALLPAPER", "load local config...");
                loadLocalThemeList();
                EventBus.getDefault().post(new ThemeEvent());
                return;
            }
            Prefs.setString("current_version", body);
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the download below still runs, with loading already cleared.
            loading = false;
        }
        downloadThemeConfig(ServerUrls.themeUrl);
    }

    /**
     * Parses the stored list. With none stored, it starts a version check instead, which fills the
     * cache later and posts its own event.
     */
    private static void loadLocalThemeList() {
        String themeList = Prefs.getString("theme_list", "");
        if (TextUtils.isEmpty(themeList)) {
            scheduleVersionCheck();
            return;
        }
        processThemeList(themeList);
    }

    /**
     * Makes an asynchronous GET with 30-second connect and read timeouts; the callbacks run on
     * OkHttp's threads, not the caller's.
     */
    private static void downloadThemeConfig(String themeUrl) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        httpClient.newCall(new Request.Builder().url(themeUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure still posts an event so listeners stop waiting. The cache stays
                // unchanged, and the version is forgotten so the next check downloads again.
                Prefs.setString("current_version", "");
                EventBus.getDefault().post(new ThemeEvent());
                loading = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cleared before parsing, so loading is already false when processThemeList posts
                // its ThemeEvent.
                loading = false;
                String body = null;
                try {
                    body = response.body().string();
                    // If decoding throws, body keeps the raw response text; if reading the body
                    // throws, body stays null and processThemeList returns without storing
                    // anything.
                    body = new String(StringDecoder.decode(body));
                    if (DebugConfig.DEBUG) Log.d("WALLPAPER", "theme config -> " + body);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    storeThemeList(body);
                }
            }
        });
    }

    /**
     * Expects an object mapping each category to {"data": [...]}. Categories parsed before a JSON
     * error stay in the cache. The finally block also runs after the empty-body return, but only a
     * non-empty, well-formed body is stored.
     */
    private static void processThemeList(String body) {
        try {
            if (TextUtils.isEmpty(body)) return;
            JSONObject jsonObject = new JSONObject(body);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String category = iterator.next();
                JSONObject categoryObject = jsonObject.getJSONObject(category);
                JSONArray dataArray = categoryObject.getJSONArray("data");
                parseThemeArray(category, dataArray);
            }
        } catch (JSONException e) {
            // a malformed config is announced below but not stored
            body = null;
        } finally {
            lastLoadTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(body)) {
                Prefs.setString("theme_list", body);
                // Also passes the list to ThemeBridgeService under the same key.
                trySetRemoteValue(ApplicationLike.getInstance(), "theme_list", body);
            }
            EventBus.getDefault().post(new ThemeEvent());
        }
    }

    /**
     * Builds a fresh list for one category. themeId, remoteResAddress and snapShotRemoteAddress
     * are required, and a missing one throws JSONException, which drops this category and the ones
     * after it. subtype and portrait are read only when present.
     */
    private static void parseThemeArray(String category, JSONArray dataArray) throws JSONException {
        List<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
        for (int i = 0, length = dataArray.length(); i < length; i++) {
            JSONObject themeObject = dataArray.getJSONObject(i);
            String themeId = themeObject.getString("themeId");
            boolean hasSubtype = themeObject.has("subtype");
            ThemeInfo info = new ThemeInfo(themeId);
            info.category = category;
            if (hasSubtype) {
                info.subtype = themeObject.getInt("subtype");
            }
            if (themeObject.has("portrait")) {
                info.portrait = themeObject.getBoolean("portrait");
            }
            info.remoteResAddress = themeObject.getString("remoteResAddress");
            final String mediaServer = AdConfig.getServerConfig("media_address", ServerUrls.cdnBaseUrl);
            // A relative value such as "m/1.jpg" gets the configured media server (default
            // cdnBaseUrl) prefixed; any value starting with "http" is kept as it is.
            if (!info.remoteResAddress.startsWith("http")) {
                info.remoteResAddress = mediaServer + info.remoteResAddress;
            }
            info.snapShotRemoteAddress = themeObject.getString("snapShotRemoteAddress");
            if (!info.snapShotRemoteAddress.startsWith("http")) {
                info.snapShotRemoteAddress = mediaServer + info.snapShotRemoteAddress;
            }
            themeList.add(info);
        }
        // A new list replaces the cached one, so a reload lists each theme once and readers of
        // the old list are not disturbed.
        themeCache.put(category, themeList);
    }

    /**
     * Copies the stream to video_root/videoName, skipping names that resolve outside that folder.
     */
    public static void syncCacheVideos(InputStream inputStream, String videoName, Context context, AtomicInteger total) {
        File cacheDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "video_root");
        File target = new File(cacheDir + File.separator + videoName);
        if (!isInsideDir(cacheDir, target)) {
            return;
        }
        FileUtils.safeCreateNewFile(target);
        FileUtils.copy(inputStream, target, total);
    }

    /**
     * Saves the zip to gdx_zip_tmp/themeId, unpacks it with saveTheme3D, and deletes the zip in
     * every case, so a failed unpack leaves only whatever was already extracted.
     */
    public static void syncSaveGDX(InputStream inputStream, String themeId, Context context, AtomicInteger total) {
        File cacheDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "gdx_zip_tmp");
        File target = new File(cacheDir + File.separator + themeId);
        if (!isInsideDir(cacheDir, target)) {
            return;
        }
        FileUtils.safeCreateNewFile(target);
        FileUtils.copy(inputStream, target, total);
        try {
            saveTheme3D(themeId, target, context);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (target.exists()) {
                target.delete();
            }
        }
    }

    /**
     * Checks for the theme's file or folder by subtype: 1 under hd_images_root, 2 under video_root
     * and 3 under theme3d_root. Any other subtype reports false. For subtype 3 the folder's
     * existence alone counts, even if it is empty.
     */
    public static boolean isThemeDownload(ThemeInfo info, Context context) {
        boolean isDownloaded = false;
        switch (info.subtype) {
            case 1: {
                String hdImageRoot = getHDImageRoot(context);
                File file = new File(hdImageRoot + File.separator + info.themeId);
                isDownloaded = file.exists() && file.canRead();
                break;
            }
            case 2: {
                String videoRootPath = getVideoRoot(context);
                File file = new File(videoRootPath + File.separator + info.themeId);
                isDownloaded = file.exists() && file.canRead();
                break;
            }
            case 3: {
                String gdxRoot = getTheme3DRoot(context);
                File file = new File(gdxRoot + File.separator + info.themeId);
                isDownloaded = file.exists() && file.canRead();
                break;
            }
        }
        return isDownloaded;
    }

    public static String getTheme3DRoot(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "theme3d_root";
    }

    public static String getVideoRoot(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "video_root";
    }

    private static String getHDImageRoot(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "hd_images_root";
    }

    public static File getThemeHDImage(ThemeInfo themeInfo, Context context) {
        String hdImagePath = getHDImageRoot(context);
        return new File(hdImagePath + File.separator + themeInfo.themeId);
    }

    public static File getThemeVideo(ThemeInfo themeInfo, Context context) {
        String videoPath = getVideoRoot(context);
        return new File(videoPath + File.separator + themeInfo.themeId);
    }

    /**
     * Delivers one key/value pair to ThemeBridgeService: it binds, calls setString once connected,
     * then unbinds. The call happens later on the main thread, not before this method returns.
     */
    public static void trySetRemoteValue(final Context context, final String key, final String value) {
        context.bindService(new Intent(context, ThemeBridgeService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ThemeBridge bridge = ThemeBridge.Stub.asInterface(service);
                try {
                    bridge.setString(key, value);
                    context.unbindService(this);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Starts the service before binding so it keeps running after the unbind. It sends the theme
     * id under "tmp_theme_id" and only then applies the wallpaper, so the service has the id
     * first. A RemoteException skips the wallpaper step.
     */
    public static void trySetRemoteValue(final Context context, final ThemeInfo info) {
        Intent service = new Intent(context, ThemeBridgeService.class);
        context.startService(service);
        context.bindService(service, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ThemeBridge bridge = ThemeBridge.Stub.asInterface(service);
                try {
                    bridge.setString("tmp_theme_id", info.themeId);
                    context.unbindService(this);
                    ThemeManager2.setSystemWallpaper(context, info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Applies the theme by subtype. It returns the chosen live wallpaper service class name for
     * subtypes 2 and 3, and null for 1 and any other subtype.
     */
    public static String setSystemWallpaper(Context context, ThemeInfo info) {
        switch (info.subtype) {
            case 1: {
                // For subtype 1, the HD image is set as home and lock wallpaper on a background
                // thread, while the activity from getActivityClazz("RST") starts right away with
                // RESULT_PARAM 101.
                Bitmap bitmap = BitmapFactory.decodeFile(getThemeHDImage(info, context).getAbsolutePath());
                setSystemWallpaper(context, bitmap);
                Class clazz = DeviceUtils.getActivityClazz("RST");
                Intent rstIntent = new Intent(context, clazz);
                rstIntent.putExtra("RESULT_PARAM", 101);
                rstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(rstIntent);
                Prefs.setString("real_theme_id", info.themeId);
                break;
            }
            case 2: {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                String className = VideoWallpaperService.class.getName();
                // When isServiceExisted reports the first service class, the second class is
                // offered instead, and the returned name says which one was used.
                if (!DeviceUtils.isServiceExisted(className)) {
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(context, VideoWallpaperService.class));
                } else {
                    className = VideoWallpaperService2.class.getName();
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(context, VideoWallpaperService2.class));
                }
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, RequestCodes.VIDEO_WALLPAPER);
                    return className;
                } else {
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity and
                    // cannot receive a result.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return className;
                }
            }
            case 3: {
                String className = GDXWallpaperService.class.getName();
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // Makes the same choice as subtype 2, between the two GDX service classes, and
                // uses the GDX_WALLPAPER request code.
                if (!DeviceUtils.isServiceExisted(className)) {
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(context, GDXWallpaperService.class));
                } else {
                    className = GDXWallpaperService2.class.getName();
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(context, GDXWallpaperService2.class));
                }
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, RequestCodes.GDX_WALLPAPER);
                    return className;
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return className;
                }
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Sets the bitmap on a TaskScheduler thread and returns immediately; errors are printed, not
     * thrown.
     */
    public static void setSystemWallpaper(final Context context, final Bitmap bitmap) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android 7.0, one call sets both the home and lock screens; the
                        // third argument allows backup.
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                    } else {
                        wallpaperManager.setBitmap(bitmap);
                        // compat for <= android 6.0
                        Method method = wallpaperManager.getClass().getMethod("setBitmapToLockWallpaper", new Class[]{Bitmap.class});
                        method.invoke(wallpaperManager, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the cached list itself, shared with other readers, or a new empty list for an
     * unknown category; debug builds rethrow unexpected errors.
     */
    public static List<ThemeInfo> getThemeCategory(String category) {
        try {
            if (themeCache.containsKey(category)) {
                return themeCache.get(category);
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) throw e;
        }
        return new ArrayList<ThemeInfo>();
    }

    /**
     * Collects image themes from all categories into a new list; the order across categories
     * follows the map's iteration, which is not fixed.
     */
    public static List<ThemeInfo> getImageList() {
        List<ThemeInfo> infoList = new ArrayList<>();
        if (themeCache.isEmpty()) return infoList;
        Collection<List<ThemeInfo>> cacheValues = themeCache.values();
        for (List<ThemeInfo> list : cacheValues) {
            for (ThemeInfo theme : list) {
                if (theme.isImage()) {
                    infoList.add(theme);
                }
            }
        }
        return infoList;
    }
}
