/*
 * Turns screen-on, screen-off and user-present broadcasts into matching event-bus posts, from one
 * receiver that registers itself on the application the first time getInstance is called. On
 * screen off it also starts KeepAliveScreenActivity and then the lock-screen activity, unless the
 * disable_lock preference is set or no SMARTLOCK class is found.
 */
package brivanor.system.wallpaper.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.activity.KeepAliveScreenActivity;
import brivanor.system.wallpaper.broadcast.events.ScreenOffEvent;
import brivanor.system.wallpaper.broadcast.events.ScreenOnEvent;
import brivanor.system.wallpaper.broadcast.events.UserPresentEvent;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.DeviceUtils;
import de.greenrobot.event.EventBus;

/**
 * Posts the screen on, screen off and user present events; on screen off it starts
 * KeepAliveScreenActivity, and the smart lock screen unless the user has disabled it ("disable_lock").
 */
public class ScreenStateMonitor extends BroadcastReceiver {
    private static ScreenStateMonitor instance;

    /**
     * Registration happens once per process; repeated calls, such as those from the daemon job,
     * return the existing receiver.
     */
    public static synchronized ScreenStateMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenStateMonitor();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            ApplicationLike.getInstance().registerReceiver(instance, filter);
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            EventBus.getDefault().post(new ScreenOnEvent());
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            EventBus.getDefault().post(new ScreenOffEvent());
            // The new-task flag is needed because the context here belongs to a receiver, not to
            // an activity.
            context.startActivity(new Intent(context, KeepAliveScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            startLockScreen(context);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            EventBus.getDefault().post(new UserPresentEvent());
        }
    }

    private void startLockScreen(Context context) {
        Class<? extends Context> lockScreen = DeviceUtils.getActivityClazz("SMARTLOCK");
        // Both checks run before any intent is built, so a device without the SMARTLOCK class
        // skips the lock screen without error.
        if (Prefs.getBoolean("disable_lock", false) || lockScreen == null) return;
        Intent intent = new Intent(context, lockScreen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("screen_status", false);
        context.startActivity(intent);
    }
}
