/*
 * Serializable record of one app chosen for cleaning, identified by package name alone, so it can
 * travel as an intent extra; pid, status and checked state play no part in equality.
 */
package raltara.background.wallpaper.hd.wallpaper4k.object;

import android.text.TextUtils;

import java.io.Serializable;

public class CleanItem implements Serializable {
    public int pid;
    private String packageName;
    private String status = "Clean";
    private boolean checked = true;


    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CleanItem && TextUtils.equals(packageName, ((CleanItem) obj).getPackageName());
    }

    @Override
    public int hashCode() {
        // A null package name hashes to 0, which stays consistent with equals, since
        // TextUtils.equals treats two null names as equal.
        return packageName == null ? 0 : packageName.hashCode();
    }
}
