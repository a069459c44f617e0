/*
 * Covers the app start, the splash screen and the main screen. Start-up registers activity classes
 * under string keys in DeviceUtils, schedules JobSchedulerService as job 1, and loads the theme
 * list from the test server. The splash moves on when no ad network fills, at once when offline,
 * and after the close button when an ad fills; s_type picks the target screen. The main screen
 * tests follow the back-press sequence, the one-time guide, the settings rows, and the shortcut
 * pinned on screen-off.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import brivanor.system.theme.AutoChangeActivity;
import brivanor.system.theme.DownloadedThemeActivity;
import brivanor.system.theme.GDXPreviewActivity;
import brivanor.system.theme.PandaLockScreenActivity;
import brivanor.system.theme.ThemeManager2;
import brivanor.system.theme.UploadMaterialActivity;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.activity.SplashActivity;
import brivanor.system.wallpaper.daemon.JobSchedulerService;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.DeviceUtils;
import com.google.android.gms.ads.MobileAds;
import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.cache.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class StartAndMainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAppStartRegistersItsScreensSchedulesItsJobAndLoadsTheThemeList() {
        // The theme list comes from the test server started here; up to 8 s are allowed for it to
        // contain the sunset theme.
        Host.startServer();
        assertEquals(ThemeMainActivity.class, DeviceUtils.getActivityClazz("MAIN"));
        assertEquals(PandaLockScreenActivity.class, DeviceUtils.getActivityClazz("SMARTLOCK"));
        assertEquals(GDXPreviewActivity.class, DeviceUtils.getActivityClazz("GDXPRV"));
        // The job pending under id 1 must target JobSchedulerService, so a different id or service
        // fails here.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        assertTrue(Host.await(() -> ThemeManager2.getThemeObject("sunset") != null, 8000));
    }

    private SplashActivity splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void theSplashGoesOnWhenEveryAdNetworkMissesOrAtOnceWithoutNetwork() {
        SplashActivity splash = splash(new Intent(app, SplashActivity.class));
        // With no fill, 700 ms of looper time is enough for the splash to open the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(ThemeMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Its 8 s progress run was cancelled, so the main screen opens once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A null active network means offline. The splash then starts its target without any idle,
        // routes s_type GDXPRV to GDXPreviewActivity and passes theme_id through.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity offline = splash(new Intent(app, SplashActivity.class).putExtra("s_type", "GDXPRV").putExtra("theme_id", "planet"));
        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(GDXPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("planet", next.getStringExtra("theme_id"));
    }

    @Test
    public void aSplashAdThatFillsIsShownAndTheSplashWaitsForItsClose() {
        // Fill is a static switch, so finally turns it off again and later tests in the same JVM
        // are not shown an ad.
        MobileAds.setFillForTest(true);
        try {
            SplashActivity splash = splash(new Intent(app, SplashActivity.class));
            assertEquals(View.VISIBLE, splash.findViewById(R.id.textView_spon).getVisibility());
            // Even after the 8 s progress run, the splash waits while the ad is up; only the close
            // button iv_ad_close moves it on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertNull(shadowOf(splash).getNextStartedActivity());
            splash.findViewById(R.id.iv_ad_close).performClick();
            assertEquals(ThemeMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MobileAds.setFillForTest(false);
        }
    }

    @Test
    public void theMainScreenHasThreeTabsAndOpensTheCallFlashTabFromTheToolbar() {
        ThemeMainActivity main = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        // The pager has three pages: jx switches to page 2, and start_from=toolbar opens on page
        // 1.
        assertEquals(3, main.getViewPager().getAdapter().getCount());
        main.findViewById(R.id.jx).performClick();
        assertEquals(2, main.getViewPager().getCurrentItem());

        Intent fromToolbar = new Intent(app, ThemeMainActivity.class).putExtra("start_from", "toolbar");
        ThemeMainActivity opened = Robolectric.buildActivity(ThemeMainActivity.class, fromToolbar).setup().get();
        assertEquals(1, opened.getViewPager().getCurrentItem());
    }

    @Test
    public void backShowsTheTutorialOnceThenTheRatingOnceThenPageZeroThenExitsOnASecondPressWithinThreeSeconds() throws Exception {
        // tutor_shown is true while the screen is created and set to false only afterwards, so the
        // tutorial view k1 is brought up by the first back press.
        Prefs.setString("real_theme_id", "sunset");
        Prefs.setBoolean("026lst_shw_wllp_tt", true);
        Prefs.setBoolean("tutor_shown", true);
        ThemeMainActivity main = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        Prefs.setBoolean("tutor_shown", false);

        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.k1).getVisibility());
        // A second back press while k1 is up leaves it visible; only dq closes it.
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.k1).getVisibility());
        main.findViewById(R.id.dq).performClick();

        // With the tutorial done, the next back press shows the rating dialog, which is dismissed
        // so the following presses reach the pager.
        main.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        ShadowAlertDialog.getLatestDialog().dismiss();

        main.getViewPager().setCurrentItem(2);
        // From page 2, back returns to page 0 instead of exiting.
        main.onBackPressed();
        assertEquals(0, main.getViewPager().getCurrentItem());

        // The first exit press only toasts ja. Both the real clock and the looper are then
        // advanced by 3.1 s, past the 3 s window, so the next press starts a new window with
        // another toast. A press right after that finishes the screen.
        main.onBackPressed();
        assertEquals(app.getString(R.string.ja), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(3100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theWallpaperGuideShowsOnlyOnTheFirstVisit() {
        // Each wait is 2.5 s. The guide im shows for the first instance and stays gone for the
        // second, which is built in the same test, so the first visit is remembered.
        ThemeMainActivity first = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, first.findViewById(R.id.im).getVisibility());

        ThemeMainActivity second = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, second.findViewById(R.id.im).getVisibility());
    }

    @Test
    public void theSettingsRowsOpenTheirScreens() {
        ThemeMainActivity main = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        // Switches to page 2 with jx before the settings rows are clicked.
        main.findViewById(R.id.jx).performClick();
        // Each row id is paired with the activity it must start. getNextStartedActivity consumes
        // each intent, so every row is checked against its own start.
        Object[][] rows = {{R.id.hp, AutoChangeActivity.class}, {R.id.ig, DownloadedThemeActivity.class},
                {R.id.iy, NotifyCleanIntroActivity.class}, {R.id.j0, TransparentPhoneActivity.class},
                {R.id.k0, UploadMaterialActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theFirstScreenOffPinsOneShortcutThatOpensTheMainScreenThroughTheSplash() {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Two screen-off broadcasts, each followed by a 50 ms wait, still leave exactly one pinned
        // shortcut, so the second broadcast adds nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.await(() -> false, 50);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.await(() -> false, 50);

        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent open = pinned.get(0).getIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The shortcut goes through SplashActivity with s_type THEME, so the splash routing
        // decides the screen it reaches.
        assertEquals("THEME", open.getStringExtra("s_type"));
        assertTrue(Prefs.getBoolean(AppConstants.shortcutCreatedKey, false));
    }
}
