/*
 * Downloads one theme over HTTP into a save path and hands the stream to the ThemeManager2 save
 * method chosen by theme type. It then reports the snapshot file to a bound DownloadListener.
 * While the body streams, a task scheduled every 300 ms reads a shared byte counter, turns it into
 * a percent through ProgressTracker and posts it on the default EventBus keyed by the save path.
 * On success or failure the finally block unschedules that task, releases the stream and
 * connection, completes the tracker entry and localizes any theme object found for the save path.
 */
package brivanor.system.theme;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import brivanor.system.progress.DefaultProgress;
import brivanor.system.progress.LabeledValue;
import brivanor.system.progress.ProgressInfo;
import brivanor.system.progress.ProgressTracker;
import brivanor.system.theme.dao.ThemeLocalizer;
import brivanor.system.wallpaper.config.DebugConfig;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.util.FileUtils;
import de.greenrobot.event.EventBus;

public class ThemeDownloader {

    private final Context context;

    public ThemeDownloader(Context context) {
        this.context = context;
    }

    /**
     * Optional: both callbacks check it for null, so a downloader without a listener still
     * downloads and posts progress.
     */
    private DownloadListener listener;

    /**
     * Returns this so bind and execute can be chained.
     */
    public ThemeDownloader bind(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    //params url, path
    public void execute(int themeType, String... params) {
        // Fewer than two params throws here, before the try, so the exception reaches the caller
        // and neither callback runs.
        String url = params[0];
        String savePath = params[1];
        Runnable task = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            if (DebugConfig.DEBUG) {
                Log.d("WALLPAPER", "request theme:" + url + " -> " + savePath);
            }
            URL path = new URL(url);
            connection = (HttpURLConnection) path.openConnection();
            // Asking for an uncompressed body lets the content length used for the percent
            // describe the bytes read from the stream; getContentLength still returns -1 when the
            // server sends no length.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            int lengthOfFile = connection.getContentLength();
            final AtomicInteger downloadSize = new AtomicInteger();
            Runnable hold = new Runnable() {

                @Override
                public void run() {
                    ProgressInfo progressInfo = ProgressTracker.update(url, lengthOfFile, downloadSize.get());
                    EventBus.getDefault().post(new LabeledValue(savePath, progressInfo.getPercent()));
                }
            };
            // Held outside the Runnable so the finally block can unschedule it; it stays null if
            // connecting throws first, and then nothing is removed.
            task = hold;
            TaskScheduler.scheduleTaskAtFixedRateIgnoringTaskRunningTime(0, 300, hold);
            is = connection.getInputStream();
            // A type other than the three constants saves nothing but still goes on to the
            // snapshot lookup and onDownload.
            switch (themeType) {
                case ThemeInfo.TYPE_IMAGE: {
                    ThemeManager2.syncSaveHDImages(is, savePath, context, downloadSize);
                    break;
                }
                case ThemeInfo.TYPE_VIDEO: {
                    ThemeManager2.syncCacheVideos(is, savePath, context, downloadSize);
                    break;
                }
                case ThemeInfo.TYPE_3D: {
                    ThemeManager2.syncSaveGDX(is, savePath, context, downloadSize);
                    break;
                }
            }
            File imageFile = ThemeManager2.getSnapshotImage(savePath, context);
            FileUtils.safeClose(is);
            if (listener != null) {
                listener.onDownload(imageFile);
            }
            EventBus.getDefault().post(new DefaultProgress());
            // The finally block still runs after this return, and the return skips
            // onDownloadFailed below.
            return;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                Log.e("glide", "load timeout:" + e);
            }
        } finally {
            if (task != null) {
                TaskScheduler.removeScheduledTask(task);
            }
            FileUtils.safeClose(is);
            if (connection != null) {
                connection.disconnect();
            }
            ProgressTracker.complete(url);
            try {
                // Localizing failures are printed and swallowed so they cannot change how the
                // download is reported.
                ThemeInfo theme = ThemeManager2.getThemeObject(savePath);
                if (theme != null) {
                    ThemeLocalizer.localizeThemeObject(theme);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the try block threw, since success returns early.
        if (listener != null) {
            listener.onDownloadFailed();
        }
    }

    public interface DownloadListener {
        void onDownload(File imageFile);

        void onDownloadFailed();
    }

}
