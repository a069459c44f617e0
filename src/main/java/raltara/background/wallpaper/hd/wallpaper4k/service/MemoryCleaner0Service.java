/*
 * Kills background app processes to free memory and reports progress to a single CleanListener.
 * onStartCommand reads which apps to clean from the intent, and only for the clean-and-exit action
 * does it install a listener and start a CleanTask. The task records available memory, walks the
 * running processes, skips system apps, kills the rest, either all of them or only the selected
 * packages, and returns the change in available memory. The running flag is set before the task
 * starts and cleared when it finishes.
 */
package raltara.background.wallpaper.hd.wallpaper4k.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.cache.AppConstants;
import raltara.background.wallpaper.hd.wallpaper4k.object.CleanItem;

import com.jaredrummler.android.processes.AndroidProcesses;

import java.util.ArrayList;
import java.util.List;

public class MemoryCleaner0Service extends Service {

    ActivityManager activityManager = null;
    List<CleanItem> cleanItems = null;
    PackageManager packageManager = null;
    Context appContext;
    private boolean cancelled = false;
    private boolean running = false;
    private long startTime = 0;
    /**
     * Used only when cleanAll is false; each item supplies the package to match and the pid to
     * kill.
     */
    private ArrayList<CleanItem> selectedItems = new ArrayList<>();
    private boolean cleanAll = true;
    private MemoryCleanBinder binder = new MemoryCleanBinder();

    public MemoryCleaner0Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        try {
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            packageManager = getApplicationContext().getPackageManager();
        } catch (Exception ex) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        try {
            action = intent.getAction();
            // The extra is expected to hold the serialized list of CleanItem objects sent by the
            // caller.
            selectedItems = (ArrayList<CleanItem>) intent.getSerializableExtra("clean_app_memory");
            cleanAll = intent.getBooleanExtra("clean_all_app", true);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            // A null intent lands here, leaving selective mode with an empty list and a null
            // action, so no cleaning starts.
            cleanAll = false;
            selectedItems = new ArrayList<>();
        }
        // Listeners are installed before cleanAllProcess, so the task's onPreExecute callback
        // already sees the clean listener.
        if (action != null && action.equals("com.hungpq.clean.CLEAN_AND_EXIT")) {
            setOnActionScanListener(new ScanListener() {
            });
            setOnActionCleanListener(new CleanListener() {
                @Override
                public void onCleanMemoryStarted(Context context) {

                }

                @Override
                public void onCleanMemoryUpdated(Context context, String packageName, String totalProcess) {

                }

                @Override
                public void onCleanMemoryCompleted(Context context, long totalSize) {
                    Log.d("MemoryCleaner0Service", "Cleaned memory in service");
                    Toast.makeText(context, context.getString(R.string.jb), Toast.LENGTH_SHORT).show();
                    // Stopping is delayed 5000 ms, which gives the toast time to be shown before
                    // the service ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MemoryCleaner0Service.this.stopSelf();
                        }
                    }, 5000);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Removes the notification posted under the id AppConstants.typeDouble.
                    notificationManager.cancel(AppConstants.typeDouble);
                }
            });
            cleanAllProcess();
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Each call starts a new AsyncTask, and nothing here checks running first, so overlapping
     * calls run in parallel.
     */
    public void cleanAllProcess() {
        running = true;
        new CleanTask().execute();
    }

    private ScanListener scanListener = null;

    public void setOnActionScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    private CleanListener cleanListener = null;

    public void setOnActionCleanListener(CleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    public interface ScanListener {
    }

    public interface CleanListener {

        public void onCleanMemoryStarted(Context context);

        public void onCleanMemoryUpdated(Context context, String packageName, String totalPackages);

        public void onCleanMemoryCompleted(Context context, long totalSize);
    }

    public class MemoryCleanBinder extends Binder {
    }

    /**
     * Runs the memory clean. Callbacks fire on the main thread in this order:
     * onCleanMemoryStarted, then onCleanMemoryUpdated for each kill, then onCleanMemoryCompleted
     * with the memory difference.
     */
    private class CleanTask extends AsyncTask<Void, String, Long> {
        /**
         * The count is kept per task, so each run reports kills starting again from 1.
         */
        private int killedCount = 0;

        @Override
        protected void onPreExecute() {
            if (cleanListener != null) {
                cleanListener.onCleanMemoryStarted(MemoryCleaner0Service.this);
            }
        }

        @Override
        protected Long doInBackground(Void... voids) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // The same MemoryInfo object is read again after the kills, and the two availMem
            // values are compared.
            long beforeCleaning = memoryInfo.availMem;
            // kill background process
            List<ActivityManager.RunningAppProcessInfo> processes = AndroidProcesses.getRunningAppProcessInfo(MemoryCleaner0Service.this.getApplicationContext());
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                try {
                    // The process name, without any ":" suffix, is looked up as a package name. An
                    // unknown name is ignored and the process is still passed to killProcess.
                    android.content.pm.ApplicationInfo app = packageManager.getApplicationInfo(process.processName.split(":")[0], 0);
                    // Apps flagged as system apps are left running.
                    if ((app.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) { // system app
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException ex) {

                }
                killProcess(process.processName);
            }
            activityManager.getMemoryInfo(memoryInfo);
            // The result is the gain in available memory in bytes: 1,200,000,000 before and
            // 1,350,000,000 after returns 150,000,000. It can be negative if memory fell in the
            // meantime.
            return memoryInfo.availMem - beforeCleaning;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (cleanListener != null) {
                // values[0] is the package name and values[1] is the running kill count as a
                // string, both sent by publishProgress in killProcess.
                cleanListener.onCleanMemoryUpdated(MemoryCleaner0Service.this, values[0], values[1]);
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            if (cleanListener != null) {
                cleanListener.onCleanMemoryCompleted(MemoryCleaner0Service.this, result);
            }
            // Cleared only after the listener returns, so running stays true while the completion
            // callback runs.
            MemoryCleaner0Service.this.running = false;
        }

        private void killProcess(String processName) {
            try {
                // Strips a ":suffix" from a process name, so "pkg:remote" and "pkg" map to the
                // same package and each counts as a separate kill.
                String packageName = processName.indexOf(":") == -1 ? processName : processName.split(":")[0];
                // In selective mode, every selected item with a matching package is killed and
                // counted, so a package listed twice is counted twice. The count goes up even if
                // the kill threw.
                if (!cleanAll) {
                    for (CleanItem item : selectedItems) {
                        if (item.getPackageName().equals(packageName)) {
                            try {
                                activityManager.killBackgroundProcesses(packageName);
                                android.os.Process.killProcess(item.pid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            killedCount++;
                            Log.d("MemoryCleaner0Service", "Process kill: " + processName + " " + item.pid);
                            publishProgress(packageName, killedCount + "");
                        }
                    }
                } else {
                    // never kill this app's own process
                    if (packageName.equals(getPackageName())) {
                        return;
                    }
                    // Asks the system to kill the package's background processes; foreground
                    // processes are not affected by this call.
                    activityManager.killBackgroundProcesses(packageName);
                    killedCount++;
                    publishProgress(packageName, killedCount + "");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
