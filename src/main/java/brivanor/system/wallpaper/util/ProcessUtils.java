/*
 * Decides whether the running process is the app's main one by finding the process name and
 * comparing it with the package name.
 */
package brivanor.system.wallpaper.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ProcessUtils {

    /**
     * Whether this process is the app's main one, named like its package.
     */
    public static boolean isMainProcess(Context context) {
        String name = null;
        // From API 28 Application.getProcessName() gives the name directly; older systems scan the
        // running processes for the entry whose pid is this process's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) name = info.processName;
                }
            }
        }
        // When no name is found, the process is treated as the main one.
        return name == null || context.getPackageName().equals(name);
    }
}
