/*
 * Robolectric tests for the call-flash screens. They open CallerScreenMainActivity or
 * CallerPreviewActivity, drive the UI, then check Prefs keys and the intents started.
 * passPermissionChain walks the switch flow through runtime permissions, the default-dialer prompt
 * and the overlay setting; online tests first load the catalogue through Host. Started intents
 * queue on the shadow activity, and each read consumes one.
 */
package brivanor.system.telephone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import brivanor.system.theme.ThemeDownloader;
import brivanor.system.theme.ThemeInfo;
import brivanor.system.theme.ThemeManager2;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;
import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.activity.WallpaperResultActivity;

@RunWith(RobolectricTestRunner.class)
public class CallFlashScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants the permissions but the one answering a call needs, which the flow then asks for,
     * accepts the default-dialer prompt and allows the overlay.
     */
    private static void passPermissionChain(Activity screen, View trigger) {
        // The one-argument form allows the overlay, so the chain runs through to the result
        // screen.
        passPermissionChain(screen, trigger, true);
    }

    private static void passPermissionChain(Activity screen, View trigger, boolean overlayAllowed) {
        // Granting these four first leaves ANSWER_PHONE_CALLS as the only request the click can
        // raise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        // Set before the click so the flow reads the intended overlay state; false makes it stop
        // at the overlay settings screen.
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        trigger.performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ANSWER_PHONE_CALLS}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        // The grant and the permission result are delivered by hand, reusing the recorded request
        // code.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The next step must be the default-dialer change, started for a result.
        Intent dialer = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, dialer.getAction());
        // RESULT_OK acts as the user accepting the dialer prompt.
        shadow.receiveResult(dialer, Activity.RESULT_OK, null);
    }

    private static void assertResultScreen(Activity screen) {
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen must carry RESULT_PARAM 102; the default of 0 makes a missing extra
        // fail.
        assertEquals(102, result.getIntExtra("RESULT_PARAM", 0));
    }

    @Test
    public void builtInFlashesPlayWithACallerPhotoMoreShowsTheOnlineOnesAndTheSwitchEnablesTheCallerScreen() {
        CallerScreenMainActivity screen = Robolectric.buildActivity(CallerScreenMainActivity.class).setup().get();
        // Tapping the first built-in theme must store "monkey" and show the caller layout, the
        // video and a caller photo.
        screen.findViewById(R.id.layout_call_theme_1).performClick();
        assertEquals("monkey", Prefs.getString("selected_flash", ""));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_caller).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_view).getVisibility());
        assertTrue(((ImageView) screen.findViewById(R.id.iv_call_photo)).getDrawable() != null);

        long now = SystemClock.uptimeMillis();
        // The More tile gets a bare ACTION_UP at (1,1) through dispatchTouchEvent rather than a
        // click, with down and event time both set to now.
        screen.findViewById(R.id.layout_call_theme_more).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Fragment online = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // A condition that never holds makes Host.await wait out its 50 ms.
        Host.await(() -> false, 50);
        assertFalse(online.isHidden());

        // With the overlay allowed, the switch ends with the caller screen enabled and the result
        // screen opened.
        passPermissionChain(screen, screen.findViewById(R.id.iv_switch));
        assertTrue(Prefs.getBoolean("caller_screen_enabled", false));
        assertResultScreen(screen);
    }

    @Test
    public void theOverlayStepEnablesTheCallerScreenOnceWhenItsGrantIsSeenAndNotWithoutIt() {
        CallerScreenMainActivity screen = Robolectric.buildActivity(CallerScreenMainActivity.class).setup().get();
        // With the overlay refused, the flow opens the overlay settings screen for a result after
        // the dialer step.
        passPermissionChain(screen, screen.findViewById(R.id.iv_switch), false);
        Intent overlay = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // Coming back canceled while the overlay is still refused must open no result screen
        // within a second.
        shadowOf(screen).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, resultScreens(screen));

        // A later grant, with no new result delivered, must still be noticed within a second of
        // main-looper time and open exactly one result screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Prefs.getBoolean("caller_screen_enabled", false));
        assertEquals(1, resultScreens(screen));
    }

    @Test
    public void leavingTheScreenEndsItsWaitForTheOverlayGrant() {
        CallerScreenMainActivity screen = Robolectric.buildActivity(CallerScreenMainActivity.class).setup().get();
        passPermissionChain(screen, screen.findViewById(R.id.iv_switch), false);
        // After leaving the screen while it waits for the overlay, a later grant must open no
        // result screen within 1200 ms.
        screen.onBackPressed();
        ShadowSettings.setCanDrawOverlays(true);
        Host.await(() -> false, 1200);
        assertEquals(0, resultScreens(screen));
    }

    private static int resultScreens(Activity screen) {
        Intent started;
        int count = 0;
        // Drains every queued started intent and counts only those aimed at
        // WallpaperResultActivity; intents without a component are skipped.
        while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && WallpaperResultActivity.class.getName().equals(started.getComponent().getClassName())) count++;
        }
        return count;
    }

    /** Opens the call flash screen on its online list and gives the first category's fragment. */
    private static Fragment firstOnlineCategory() {
        Host.loadCatalogue();
        // "online" as the selected flash makes the screen open on its online list.
        Prefs.setString("selected_flash", "online");
        CallerScreenMainActivity screen = Robolectric.buildActivity(CallerScreenMainActivity.class).setup().get();
        Fragment online = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // Waits up to 3000 ms for the category fragments to appear as children.
        assertTrue(Host.await(() -> !online.getChildFragmentManager().getFragments().isEmpty(), 3000));
        return online.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void theOnlineListShowsEachThemeOnceAfterItsViewIsRebuilt() {
        Fragment raltara = firstOnlineCategory();
        // The fragment's private category field is read by reflection to learn how many themes
        // that category holds.
        int themes = ThemeManager2.getThemeCategory(ReflectionHelpers.getField(raltara, "category")).size();
        RecyclerView list = raltara.getView().findViewById(R.id.recycler_view);
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == themes, 5000));

        Object adapter = list.getAdapter();
        // Detaching destroys the fragment's view, and the old adapter must then be off the
        // EventBus.
        raltara.getFragmentManager().beginTransaction().detach(raltara).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
        // Reattaching builds a new view and adapter from scratch.
        raltara.getFragmentManager().beginTransaction().attach(raltara).commitNow();
        RecyclerView rebuilt = raltara.getView().findViewById(R.id.recycler_view);
        assertTrue(Host.await(() -> rebuilt.getAdapter().getItemCount() > 0, 5000));
        // An extra 2500 ms lets late or repeated updates arrive, so the final count would show any
        // duplicates.
        Host.await(() -> false, 2500);
        assertEquals(themes, rebuilt.getAdapter().getItemCount());
    }

    @Test
    public void anOnlineCallThemeIsListedDownloadedAndSetAsTheCallFlash() {
        Fragment raltara = firstOnlineCategory();
        RecyclerView list = raltara.getView().findViewById(R.id.recycler_view);
        assertTrue(Host.await(() -> list.getChildCount() > 0, 5000));
        // Clicking the first row must open CallerPreviewActivity for theme "stars".
        list.getChildAt(0).findViewById(R.id.layout_theme_main_item).performClick();
        Intent open = shadowOf(raltara.getActivity()).getNextStartedActivity();
        assertEquals(CallerPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("stars", open.getStringExtra("theme_id"));

        CallerPreviewActivity preview = Robolectric.buildActivity(CallerPreviewActivity.class, open).setup().get();
        TextView label = preview.findViewById(R.id.tv_download);
        // The first click downloads; the label turns to the set_call_flash string within 10 s.
        preview.findViewById(R.id.layout_download).performClick();
        assertTrue(Host.await(() -> app.getString(R.string.set_call_flash).contentEquals(label.getText()), 10000));

        // A second click on the same button starts the permission chain that sets the theme as the
        // call flash.
        passPermissionChain(preview, preview.findViewById(R.id.layout_download));
        assertEquals("online", Prefs.getString("selected_flash", ""));
        assertEquals("stars", Prefs.getString("call_theme_id", ""));
        assertResultScreen(preview);
    }
}
