/*
 * Shows the notifications held by NotificationController for cleaning and lets the user clear them
 * with an animation. onResume and each CleanupEvent reload the list from the controller and switch
 * between the empty and content layouts, and the adapter reads the same notifications field. The
 * clean button removes rows in chunks while a one-second animator runs, then opens the result
 * screen with the count that was present and asks the controller to update its notification.
 * Tapping a row fires the notification's own content intent.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.notification.NotificationController;
import raltara.background.wallpaper.hd.wallpaper4k.event.CleanupEvent;
import raltara.background.wallpaper.hd.wallpaper4k.helper.AppIcons;

import brivanor.system.wallpaper.util.DateUtils2;
import brivanor.system.wallpaper.viewpage.AbstractFragment;
import brivanor.system.wallpaper.viewpage.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class NCleanFragment extends AbstractFragment {

    private LinearLayout emptyLayout;
    private FrameLayout contentLayout;

    private ListView notificationList;
    private NotificationAdapter notificationAdapter;
    /**
     * Replaced by the controller's list in refreshNotifications; the adapter reads this field on
     * every call, so it must be reassigned before notifyDataSetChanged.
     */
    private List<StatusBarNotification> notifications = new ArrayList<>();


    @Override
    public void onFragmentCreated() {
        initViews();
        // Registration lets onEventMainThread(CleanupEvent) refresh the list; onDestroy undoes it.
        registerEventBus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up notifications posted while the screen was hidden.
        refreshNotifications();
    }

    private void initViews() {

        emptyLayout = (LinearLayout) findViewById(R.id.iw);
        contentLayout = (FrameLayout) findViewById(R.id.iv);

        notificationList = (ListView) findViewById(R.id.kg);

        notificationAdapter = new NotificationAdapter();
        notificationList.setAdapter(notificationAdapter);

        findViewById(R.id.i6).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                cleanNotifications();
            }
        });

    }

    private void cleanNotifications() {

        // The count is taken before anything is removed, so the result screen gets the original
        // number even though the list is empty by the end.
        final int size = notifications.size();

        // The animated values 0 to 5 are only logged; the update listener runs on each animation
        // frame during the 1000 ms, not five times.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 5);

        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                Log.d("DELETING:::->", valueAnimator.getAnimatedValue() + "");

                // Removes about a fifth of the original list on every animation step.
                for (int i = 0; i < Math.ceil(size / 5.0f); i++) {
                    // Each frame removes ceil(size / 5) entries from the front, so 12
                    // notifications give 3 per frame and the list drains within a few frames; once
                    // it is empty the isEmpty check stops further removals, and a size of 0 gives
                    // no iterations at all.
                    synchronized (notifications) {
                        if (!notifications.isEmpty())
                            notifications.remove(0);
                    }
                }

                // Refreshing after each batch makes the rows visibly disappear during the
                // animation.
                notificationAdapter.notifyDataSetChanged();

            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The result screen gets the original count and param 6, unless the screen was
                // left meanwhile, and then the controller refreshes its own notification.
                if (getActivity() != null) {
                    Intent resultIntent = new Intent(getActivity(), WallpaperResultActivity.class);
                    resultIntent.putExtra(WallpaperResultActivity.NCLEAN_NUM, size);
                    resultIntent.putExtra(WallpaperResultActivity.RESULT_PARAM, WallpaperResultActivity.NCLEAN);
                    startActivity(resultIntent);
                }

                NotificationController.getController().updateNotification();

            }
        });
        valueAnimator.start();

    }

    private void refreshNotifications() {
        notifications = NotificationController.getController().getNCleanList();

        // An empty list hides the list container and shows the empty layout; otherwise the
        // reverse.
        if (notifications.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        notificationAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(CleanupEvent event) {
        refreshNotifications();
    }

    class NotificationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notifications.size();
        }

        @Override
        public StatusBarNotification getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            if (itemView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                        Activity.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.d6, null);
            }

            // The listener is set again on every bind and reads the row's position from the tag
            // that bindItem stores, so a recycled view fires the intent of the notification it now
            // shows.
            itemView.findViewById(R.id.ir).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int clickedPosition = (int) v.getTag();
                    PendingIntent pendingIntent = getItem(clickedPosition).getNotification().contentIntent;
                    // A notification without a content intent does nothing when tapped; a
                    // cancelled intent is only logged.
                    if (pendingIntent == null) {
                        return;
                    }
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }

                }
            });

            bindItem(itemView, position);
            return itemView;
        }

        private void bindItem(View convertView, int position) {
            StatusBarNotification sbn = getItem(position);
            AppIcons.setAppIcon(getItem(position).getPackageName(),
                    (ImageView) ViewHelper.get(convertView, R.id.gh));

            Notification notification = sbn.getNotification();
            Bundle extras = notification.extras;

            // The post time is shown as hours and minutes; the title and text come from the
            // standard notification extras and can be null when a notification lacks them.
            String time = DateUtils2.formatMsTimeHHmm(sbn.getPostTime());
            CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);

            CharSequence content = extras.getCharSequence(Notification.EXTRA_TEXT);

            ((TextView) ViewHelper.get(convertView, R.id.qy)).setText(title);
            ((TextView) ViewHelper.get(convertView, R.id.r5)).setText(content);
            ((TextView) ViewHelper.get(convertView, R.id.rf)).setText(time);

            convertView.setTag(position);

            ((LinearLayout) ViewHelper.get(convertView, R.id.ir)).setTag(position);
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.bn;
    }
}
