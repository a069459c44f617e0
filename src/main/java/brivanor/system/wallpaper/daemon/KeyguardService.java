/*
 * A sticky service that, on each start command, turns the system keyguard off while the
 * disable_lock preference is unset and turns it back on once that preference is set.
 */
package brivanor.system.wallpaper.daemon;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import brivanor.system.wallpaper.prefs.Prefs;

/**
 * Before Android 8: keeps the system keyguard out of the smart lock screen's way while that is on.
 */
public class KeyguardService extends Service {
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!Prefs.getBoolean("disable_lock", false)) {
            // One KeyguardLock is kept for the service's lifetime, because reenableKeyguard only
            // undoes a disable made through the same lock.
            if (keyguardLock == null) {
                KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = km.newKeyguardLock(getPackageName());
            }
            keyguardLock.disableKeyguard();
        } else if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
