/*
 * Foreground service that keeps a custom in-call toolbar notification shown for as long as it
 * runs. onCreate builds and posts the notification through showNotification, then registers with
 * EventBus. A ConfigFlags event, delivered on the main thread, either stops the service or
 * rebuilds the notification. Both notification taps are broadcast to CallingNotificationReceiver
 * with the same action, and only the "flag" extra, 2 for the body and 1 for the close view, tells
 * them apart.
 */
package raltara.background.wallpaper.hd.wallpaper4k.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.broadcast.CallingNotificationReceiver;

import brivanor.system.wallpaper.model.ConfigFlags;

import de.greenrobot.event.EventBus;

public class CallingNotificationService extends Service {

    private RemoteViews notificationView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        showNotification();
        EventBus.getDefault().register(this);
    }

    public void showNotification() {
        // A fresh RemoteViews is made on each call, so calling this again from the event handler
        // replaces the whole layout and its click targets.
        notificationView = new RemoteViews(getPackageName(), R.layout.c8);
        Intent toolbarIntent = new Intent("intent.incall.action.toolbar");
        toolbarIntent.putExtra("flag",2);
        toolbarIntent.setClassName(getPackageName(), CallingNotificationReceiver.class.getName());
        // The request code comes from the current time cast to int, which lets successive rebuilds
        // produce separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(CallingNotificationService.this, (int) System.currentTimeMillis(), toolbarIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent = new Intent(CallingNotificationService.this, CallingNotificationReceiver.class);
        intent.setAction("intent.incall.action.toolbar");
        intent.putExtra("flag", 1);
        // Both intents share the same action and receiver, and PendingIntent matching ignores
        // extras. The 1,000,000 offset gives this one a different request code, so
        // FLAG_UPDATE_CURRENT does not fold the two together and overwrite flag 2 with flag 1.
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(CallingNotificationService.this, (int) System.currentTimeMillis() + 1000000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.i7, closePendingIntent);
        Notification notification;
        // API 26 and later need a channel before notifying; older versions use the support-library
        // builder, which has no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id and name are both the package name, and IMPORTANCE_MIN keeps the
            // toolbar quiet and low in the shade.
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName(), getPackageName(), NotificationManager.IMPORTANCE_MIN);
            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(CallingNotificationService.this)
                    .setContent(notificationView)
                    .setChannelId(getPackageName())
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.nl)
                    .setVibrate(null)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setLights(Color.TRANSPARENT, 0, 0)
                    .setDefaults(Notification.DEFAULT_ALL);
            notification = builder.getNotification();

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(CallingNotificationService.this)
                    .setContent(notificationView)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setVibrate(null)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setLights(Color.TRANSPARENT, 0, 0)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.drawable.nl);
            notification = builder.build();
        }
        // Promotes the service to the foreground under notification id 104; repeat calls reuse
        // that id, so the posted notification is replaced rather than added.
        startForeground(104, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEventMainThread name, so it runs on the main thread for
     * each posted ConfigFlags. The suppression is there because nothing calls the method directly.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ConfigFlags event) {
        if (event.enabled) {
            // Passing true also removes the notification before the service stops itself.
            stopForeground(true);
            stopSelf();
        } else {
            showNotification();
        }
    }
}
