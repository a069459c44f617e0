/*
 * Robolectric tests for the incoming-call screen. phoneState broadcasts a phone-state change and
 * then waits 50 ms. After that, tests read the next started activity from the application shadow.
 * open builds the caller screen from an intent and sets it up, and text reads one of its labels.
 * Before each test the caller screen is enabled and FakeContacts holds only 5550100 as Alice, so
 * lookups of any other number find nothing. The tests cover ringing, hang-up and the end screen, a
 * repeated ring, late number events, the disabled setting, and rebuilding the video surface.
 */
package brivanor.system.telephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import brivanor.system.telephone.model.CallNumberEvent;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;
import raltara.background.wallpaper.hd.wallpaper4k.R;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void callerScreenOn() {
        Prefs.setBoolean("caller_screen_enabled", true);
        // Every test starts with this single contact; 5550199 is used below as a number with no
        // contact.
        FakeContacts.install("5550100", "Alice");
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // The condition is never true, so await waits the full 50 ms, giving receivers and posted
        // work time to run before the caller inspects results.
        Host.await(() -> false, 50);
    }

    private IncomingCallerUiActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(IncomingCallerUiActivity.class, intent).setup().get();
    }

    private static String text(IncomingCallerUiActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRingingCallOpensTheCallerScreenAndHangingUpEndsItAndOpensTheCallEndScreen() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started afterwards.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomingCallerUiActivity.class.getName(), started.getComponent().getClassName());
        IncomingCallerUiActivity screen = open(started);
        assertEquals("Alice", text(screen, R.id.tv_call_name));
        assertEquals("5550100", text(screen, R.id.tv_call_number));

        screen.findViewById(R.id.iv_call_hang).performClick();
        // The click finishes the screen on its own. The idle broadcast that follows carries a null
        // number, yet the end screen it starts must carry the number from the ringing state.
        assertTrue(screen.isFinishing());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals(CallerEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("5550100", end.getStringExtra(CallerEndActivity.PHONE_NUMBER));
    }

    @Test
    public void aSecondRingWithinHalfASecondOpensNoSecondScreen() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
        open(shadowOf(app).getNextStartedActivity());
        // This second ring arrives about 50 ms after the first, inside the half-second window
        // named in the test.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
        // A 700 ms wait lets any delayed start happen before the test asserts that none occurred.
        Host.await(() -> false, 700);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNumberArrivingAfterTheScreenOpenedFillsOnlyAnEmptyScreen() {
        IncomingCallerUiActivity screen = open(new Intent(app, IncomingCallerUiActivity.class));
        // The screen was opened with no number; this event fills it, and FakeContacts resolves the
        // number to Alice.
        EventBus.getDefault().post(new CallNumberEvent("5550100"));
        Host.await(() -> false, 50);
        assertEquals("Alice", text(screen, R.id.tv_call_name));

        EventBus.getDefault().post(new CallNumberEvent("5550199"));
        Host.await(() -> false, 50);
        // The second number is ignored because the screen already has one, so the number label
        // keeps 5550100.
        assertEquals("5550100", text(screen, R.id.tv_call_number));
    }

    @Test
    public void withTheCallerScreenOffNothingOpensAndAnUnknownNumberIsSaidToBeUnknown() {
        Prefs.setBoolean("caller_screen_enabled", false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550199");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Opening the screen directly does not depend on the setting; the number comes through the
        // "phone_call_number" extra.
        IncomingCallerUiActivity screen = open(new Intent(app, IncomingCallerUiActivity.class).putExtra("phone_call_number", "5550199"));
        assertEquals(app.getString(R.string.text_contact_unknown), text(screen, R.id.tv_call_name));
        // An unknown number only changes the label; the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theOnlineFlashVideoPlaysAndIsRebuiltInOneSurfaceAfterTheScreenWasCovered() {
        Host.loadCatalogue();
        Host.download("stars");
        Prefs.setString("selected_flash", "online");
        Prefs.setString("call_theme_id", "stars");
        ActivityController<IncomingCallerUiActivity> controller = Robolectric.buildActivity(IncomingCallerUiActivity.class,
                new Intent(app, IncomingCallerUiActivity.class).putExtra("phone_call_number", "5550100")).setup();
        IncomingCallerUiActivity screen = controller.get();
        MediaPlayer first = ReflectionHelpers.getField(screen, "player");
        assertTrue(first.isPlaying());

        SurfaceView surface = ReflectionHelpers.getField(screen, "videoView");
        SurfaceHolder holder = surface.getHolder();
        // Calls every registered callback's surfaceDestroyed to imitate losing the surface while
        // the screen is covered.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        controller.pause().resume().postResume();
        MediaPlayer rebuilt = ReflectionHelpers.getField(screen, "player");
        // The player must be a new instance, not the destroyed one reused, and it must be playing.
        assertTrue(rebuilt != first && rebuilt.isPlaying());
        ViewGroup container = ReflectionHelpers.getField(screen, "surfaceContainer");
        // Exactly one SurfaceView child means the rebuild replaced the surface instead of adding a
        // second one.
        int surfaces = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof SurfaceView) surfaces++;
        }
        assertEquals(1, surfaces);
    }
}
