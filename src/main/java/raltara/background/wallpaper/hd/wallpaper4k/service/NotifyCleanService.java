/*
 * Notification listener that, while the "notify_clean_enabled" preference is on (default true),
 * removes blockable clearable notifications whenever any notification is posted. On each post it
 * scans all active notifications, not just the new one, hands each match to
 * NotificationController, and then cancels it. On creation it posts a NotificationPermissionEvent
 * on EventBus.
 */
package raltara.background.wallpaper.hd.wallpaper4k.service;

import android.annotation.SuppressLint;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import raltara.background.wallpaper.hd.wallpaper4k.notification.NotificationController;

import brivanor.system.wallpaper.model.NotificationPermissionEvent;
import brivanor.system.wallpaper.prefs.Prefs;

import de.greenrobot.event.EventBus;

@SuppressLint("OverrideAbstract")
public class NotifyCleanService extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("NotifyCleanService", ":::->onCreate");
        // The system creates a listener service only after the user grants notification access, so
        // this event tells subscribers that access is in place.
        EventBus.getDefault().post(new NotificationPermissionEvent());
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);
        // The preference is checked on each post, so turning it off takes effect at the next
        // notification without rebinding.
        boolean isEnabled = Prefs.getBoolean("notify_clean_enabled", true);
        if (!isEnabled) {
            return;
        }
        StatusBarNotification[] activeNotifications = null;
        try {
            activeNotifications = getActiveNotifications();
        } catch (Throwable ex) {
            ex.printStackTrace();
            // If reading the active notifications fails, an empty array is used, so nothing is
            // cancelled for this post.
            activeNotifications = new StatusBarNotification[0];
        }
        NotificationController notificationController = NotificationController.getController();
        for (StatusBarNotification active : activeNotifications) {
            // A notification is removed only when it is clearable and
            // NotificationController.canBlock accepts it; the controller is told about it before
            // the cancel.
            if (active.isClearable() && notificationController.canBlock(active)) {
                NotificationController.getController().onNotificationPosted(active);
                // Before Lollipop notifications are cancelled by package, tag and id; from
                // Lollipop on the single key is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    this.cancelNotification(active.getPackageName(), active.getTag(), active.getId());
                } else {
                    this.cancelNotification(active.getKey());
                }
            }
        }
    }
}
