/*
 * Updates AppInfo's package list from package broadcasts: a removal that is not part of a
 * reinstall drops the package, and any other action adds it.
 */
package brivanor.system.wallpaper.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import brivanor.system.wallpaper.data.AppInfo;

/**
 * Keeps AppInfo's list of installed apps current as packages come and go.
 */
public class AppUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) return;
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            AppInfo.removePackage(packageName);
        } else {
            AppInfo.addPackage(packageName);
        }
    }
}
