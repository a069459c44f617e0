/*
 * Handles a broadcast by its integer "flag" extra. A value of 1 posts an enabled ConfigFlags event
 * and records the current time in Prefs. Any other value, including a missing extra that defaults
 * to 2, launches SplashActivity and then posts a default ConfigFlags event.
 */
package raltara.background.wallpaper.hd.wallpaper4k.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import brivanor.system.wallpaper.activity.SplashActivity;
import brivanor.system.wallpaper.model.ConfigFlags;
import brivanor.system.wallpaper.prefs.Prefs;

import de.greenrobot.event.EventBus;

public class CallingNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int flag = intent.getIntExtra("flag", 2);

        if (flag == 1) {

            ConfigFlags flags = new ConfigFlags();
            flags.enabled = true;
            EventBus.getDefault().post(flags);

            Prefs.setLong("lst_cse_tbla", System.currentTimeMillis());

            return;
        } else {

            try {
                Intent splashIntent = new Intent(context, SplashActivity.class);
                // A receiver's context is not an activity, so starting an activity from it needs a
                // new task.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(splashIntent);

            } catch (Exception e) {
            } finally {

                // Posting in finally means subscribers get the event even when starting the
                // activity throws.
                EventBus.getDefault().post(new ConfigFlags());

            }
        }
    }
}
