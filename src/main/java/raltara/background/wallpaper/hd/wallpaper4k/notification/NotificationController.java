/*
 * Singleton that collects posted status-bar notifications and shows their count in one ongoing
 * summary notification with id 998. onNotificationPosted appends to the list, posts a CleanupEvent
 * and rebuilds the summary. canBlock checks a notification's package against the checked packages,
 * which are loaded from NCleanDao when the singleton is created and reloaded on each
 * getCheckedList call. getNCleanList returns the live list, so callers that change it must call
 * updateNotification to refresh or cancel the summary.
 */
package raltara.background.wallpaper.hd.wallpaper4k.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.activity.NotifyCleanMainActivity;
import raltara.background.wallpaper.hd.wallpaper4k.model.NCleanAppEntry;
import raltara.background.wallpaper.hd.wallpaper4k.event.CleanupEvent;
import raltara.background.wallpaper.hd.wallpaper4k.dao.NCleanDao;
import raltara.background.wallpaper.hd.wallpaper4k.helper.AppIcons;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.util.ResourceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotificationController {

    /**
     * Created eagerly with the class, so NCleanDao is queried the first time the class is used.
     */
    public static final NotificationController instance = new NotificationController();
    public List<StatusBarNotification> notifications = new ArrayList<>();
    public List<String> checkedPackages = new ArrayList<>();

    private NotificationController() {

        getCheckedList();
    }

    public static NotificationController getController() {
        return instance;
    }

    public List<String> getCheckedList() {
        List<NCleanAppEntry> checkedApps = NCleanDao.selectList();

        List<String> result = new ArrayList<>();
        for (NCleanAppEntry entry : checkedApps) {

            result.add(entry.packageName);
        }

        // Replaces the shared field, so canBlock uses the new selection right after this call.
        checkedPackages = result;

        return result;
    }

    public void onNotificationPosted(StatusBarNotification arg) {

        // Appends every post, even repeats from the same package, so the count is a count of
        // posts.
        notifications.add(arg);
        
        EventBus.getDefault().post(new CleanupEvent());

        updateNotification();
    }

    public List<StatusBarNotification> getNCleanList() {

        return notifications;
    }

    public boolean canBlock(StatusBarNotification sbn) {

        String pn = sbn.getPackageName();

        // Needs an exact package-name match, so an empty checked list blocks nothing.
        return checkedPackages.contains(pn);
    }

    public void updateNotification() {
        Context context = ApplicationLike.getInstance();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int size = notifications.size();

        if (size == 0) {

            nm.cancel(998);
        } else {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.d8);

            // Puts the count into the string resource; for example, three collected posts format 3
            // into the text.
            view.setTextViewText(R.id.r_, String.format(ResourceUtils.getString(R.string.ii), size));

            // Fills up to five icon slots from the first notifications in order. Slots beyond the
            // size keep the layout's defaults, and a null icon from AppIcons is passed on
            // unchanged.
            if (size > 0) {
                view.setImageViewBitmap(R.id.m0, AppIcons.getAppIconBitmap(notifications.get(0).getPackageName()));
            }
            if (size > 1) {
                view.setImageViewBitmap(R.id.m1, AppIcons.getAppIconBitmap(notifications.get(1).getPackageName()));
            }
            if (size > 2) {
                view.setImageViewBitmap(R.id.m2, AppIcons.getAppIconBitmap(notifications.get(2).getPackageName()));
            }
            if (size > 3) {
                view.setImageViewBitmap(R.id.m3, AppIcons.getAppIconBitmap(notifications.get(3).getPackageName()));
            }
            if (size > 4) {
                view.setImageViewBitmap(R.id.m4, AppIcons.getAppIconBitmap(notifications.get(4).getPackageName()));
            }

            Intent intent = new Intent(context, NotifyCleanMainActivity.class);
            // Request code 998 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 998, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContent(view).setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX).setOngoing(true).setAutoCancel(false).setSmallIcon(R.drawable.nl);

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;

            // Uses the same id as the cancel above, so each call replaces the existing summary
            // instead of adding another.
            nm.notify(998, builder.build());
        }
    }
}
