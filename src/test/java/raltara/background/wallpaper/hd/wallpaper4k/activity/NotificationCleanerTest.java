/*
 * Exercises the notification cleaner from end to end. It covers the intro screen's permission
 * flow, the listener service that removes clearable notifications of checked apps, the cleaner
 * screen that lists and clears what was collected, and the settings list of installed apps.
 * Checked apps are written through NCleanDao and then reloaded into the NotificationController
 * singleton with getCheckedList. The service is given notifications through its shadow and told of
 * one posting. After that, its active list and the controller's collected list show what was
 * taken. Notification 998 is present while entries are collected and is cancelled once they are
 * cleaned.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.activity.PermissionIntroActivity;
import brivanor.system.wallpaper.model.NotificationPermissionEvent;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;
import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.dao.NCleanDao;
import raltara.background.wallpaper.hd.wallpaper4k.model.NCleanAppEntry;
import raltara.background.wallpaper.hd.wallpaper4k.notification.NotificationController;
import raltara.background.wallpaper.hd.wallpaper4k.service.NotifyCleanService;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The controller is a shared singleton, so each test starts with nothing collected and the
     * checked list reloaded from storage.
     */
    @Before
    public void emptyCleaner() {
        NotificationController.getController().notifications.clear();
        NotificationController.getController().getCheckedList();
    }

    /**
     * Saves the package as checked, then reloads the controller's list so the service sees the
     * change before any notification arrives.
     */
    private static void check(String packageName) {
        NCleanAppEntry entry = new NCleanAppEntry();
        entry.packageName = packageName;
        NCleanDao.updateNCleanApp(entry);
        NotificationController.getController().getCheckedList();
    }

    /**
     * Ongoing notifications cannot be cleared, so setOngoing(true) builds one the cleaner must
     * leave in place. The builder needs a channel id, and "c" serves.
     */
    private Notification notification(boolean ongoing) {
        return new Notification.Builder(app, "c").setContentTitle("Hi").setContentText("news")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setOngoing(ongoing).build();
    }

    /**
     * Collects one package name per active notification, keeping duplicates, so the size counts
     * notifications and not apps.
     */
    private List<String> activePackages(NotifyCleanService service) {
        List<String> packages = new ArrayList<>();
        for (StatusBarNotification sbn : service.getActiveNotifications()) packages.add(sbn.getPackageName());
        return packages;
    }

    /**
     * Adds two chat notifications, the second one ongoing, and one from another package. Only the
     * first is then reported to onNotificationPosted, which is enough to make the service act on
     * what is active.
     */
    private NotifyCleanService postThree() {
        NotifyCleanService service = Robolectric.buildService(NotifyCleanService.class).create().get();
        shadowOf(service).addActiveNotification("com.example.chat", 1, notification(false));
        shadowOf(service).addActiveNotification("com.example.chat", 2, notification(true));
        shadowOf(service).addActiveNotification("com.example.other", 3, notification(false));
        // The listener is given null for its ranking map, because the service does not need one
        // here.
        service.onNotificationPosted(service.getActiveNotifications()[0], null);
        return service;
    }

    @Test
    public void theIntroAsksForAccessAndShowsTheGuideThenOpensTheCleanerOnceGranted() {
        NotifyCleanIntroActivity intro = Robolectric.buildActivity(NotifyCleanIntroActivity.class).setup().get();
        intro.findViewById(R.id.cb).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(intro).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(PermissionIntroActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new NotificationPermissionEvent());
        assertEquals(NotifyCleanMainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotifyCleanService.class).flattenToString());
        NotifyCleanIntroActivity granted = Robolectric.buildActivity(NotifyCleanIntroActivity.class).setup().get();
        granted.findViewById(R.id.cb).performClick();
        assertEquals(NotifyCleanMainActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearableNotificationsOfCheckedAppsAreCollectedCountedListedAndCleaned() {
        // Worked case: chat is checked, so chat id 1 is taken, chat id 2 stays because it is
        // ongoing, and other id 3 stays because that package is unchecked. That leaves 2 active
        // and 1 collected.
        check("com.example.chat");
        NotifyCleanService service = postThree();

        assertEquals(2, activePackages(service).size());
        assertTrue(activePackages(service).contains("com.example.other"));
        assertEquals(1, NotificationController.getController().getNCleanList().size());
        // Collecting the chat notification posts the app's own notification 998.
        assertTrue(shadowOf(notifications).getNotification(998) != null);

        NotifyCleanMainActivity cleaner = Robolectric.buildActivity(NotifyCleanMainActivity.class).setup().get();
        // R.id.kg is the list of collected entries, and R.id.i6 starts the clean.
        ListView list = cleaner.findViewById(R.id.kg);
        assertEquals(1, list.getAdapter().getCount());
        cleaner.findViewById(R.id.i6).performClick();
        // 1500 ms of looper time lets the clean animation run out before the list, the result
        // screen and notification 998 are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(0, list.getAdapter().getCount());
        Intent result = shadowOf(cleaner).getNextStartedActivity();
        // The result screen receives 6 as RESULT_PARAM and the number cleaned, here 1, as
        // NCLEAN_NUM.
        assertEquals(6, result.getIntExtra(WallpaperResultActivity.RESULT_PARAM, 0));
        assertEquals(1, result.getIntExtra(WallpaperResultActivity.NCLEAN_NUM, 0));
        assertNull(shadowOf(notifications).getNotification(998));
    }

    @Test
    public void aCleanLeftBeforeItsAnimationEndsStillRefreshesTheNotification() {
        check("com.example.chat");
        postThree();
        ActivityController<NotifyCleanMainActivity> controller = Robolectric.buildActivity(NotifyCleanMainActivity.class).setup();
        controller.get().findViewById(R.id.i6).performClick();
        // The activity is destroyed right after the tap. Notification 998 must still be cancelled
        // once the same 1500 ms pass, so the refresh cannot depend on the screen outliving the
        // animation.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(notifications).getNotification(998));
    }

    @Test
    public void withTheCleanerSwitchedOffNotificationsAreLeftAlone() {
        check("com.example.chat");
        // The master switch is off. Even with chat checked, all three notifications stay active
        // and nothing is collected.
        Prefs.setBoolean("notify_clean_enabled", false);
        NotifyCleanService service = postThree();
        assertEquals(3, activePackages(service).size());
        assertTrue(NotificationController.getController().getNCleanList().isEmpty());
    }

    /**
     * Registers a launcher activity for the package and broadcasts PACKAGE_ADDED. The 20 ms await
     * never succeeds; it only gives the broadcast's work time to run before the next install.
     */
    private void installLauncherApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        Host.await(() -> false, 20);
    }

    @Test
    public void theSettingsListEveryAppChecksTheRemovableOnesFirstAndPersistTheChoices() {
        installLauncherApp("com.example.chat");
        installLauncherApp("com.android.phone");
        installLauncherApp("com.example.game");
        NotifyCleanMainActivity cleaner = Robolectric.buildActivity(NotifyCleanMainActivity.class).setup().get();
        ListView apps = cleaner.findViewById(R.id.kf);
        // The launcher also lists this app itself, which is never cleaned.
        assertTrue(Host.await(() -> apps.getAdapter().getCount() == 4 && apps.getChildCount() == 4, 3000));

        // Reads the label and the switch of each of the four rows, in display order.
        String[] names = new String[4];
        boolean[] checked = new boolean[4];
        for (int i = 0; i < 4; i++) {
            names[i] = ((TextView) apps.getChildAt(i).findViewById(R.id.qy)).getText().toString();
            checked[i] = ((Switch) apps.getChildAt(i).findViewById(R.id.gm)).isChecked();
        }
        // Expected order: game and chat, which both start checked, then this app's own row, then
        // com.android.phone, which starts unchecked. The rj view shows only on rows 0 and 2.
        assertEquals("com.example.game", names[0]);
        assertEquals("com.example.chat", names[1]);
        assertEquals(app.getString(R.string.app_name), names[2]);
        assertEquals("com.android.phone", names[3]);
        assertTrue(checked[0] && checked[1] && !checked[2] && !checked[3]);
        assertEquals(View.VISIBLE, apps.getChildAt(0).findViewById(R.id.rj).getVisibility());
        assertEquals(View.GONE, apps.getChildAt(1).findViewById(R.id.rj).getVisibility());
        assertEquals(View.VISIBLE, apps.getChildAt(2).findViewById(R.id.rj).getVisibility());
        assertEquals(View.GONE, apps.getChildAt(3).findViewById(R.id.rj).getVisibility());

        // Clicking ir on the chat row unchecks it. The controller's checked list changes at once,
        // while game stays checked.
        apps.getChildAt(1).findViewById(R.id.ir).performClick();
        assertFalse(NotificationController.getController().getCheckedList().contains("com.example.chat"));
        assertTrue(NotificationController.getController().getCheckedList().contains("com.example.game"));

        ((Switch) cleaner.findViewById(R.id.pu)).setChecked(false);
        // Turning off the master switch pu writes false to notify_clean_enabled, the same key the
        // switched-off test sets directly.
        assertFalse(Prefs.getBoolean("notify_clean_enabled", true));
    }
}
