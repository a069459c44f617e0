/*
 * Drives the rating dialog through Robolectric. Five stars set rate_us_done, start a VIEW intent
 * on the Play Store listing for this package, and close the dialog. Three stars start nothing and
 * show the rate_tooltip toast instead. When the dialog is shown with the Application as its
 * context, its window takes the TYPE_TOAST type.
 */
package brivanor.system.wallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brivanor.system.wallpaper.R;
import brivanor.system.wallpaper.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fully set-up activity gives each test a window-capable context whose started intents
        // can be read from its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Opens the dialog, taps the star at 1-based position stars and then OK, and returns the
     * dialog. For example, 3 picks ids[2]. A value outside 1..5 throws
     * ArrayIndexOutOfBoundsException before anything is clicked.
     */
    private AlertDialog rate(int stars) {
        new RateDialogHelper().show(activity);
        // The latest dialog is the one just shown, because show runs synchronously on the test
        // thread.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        int[] ids = {R.id.score1_score_1, R.id.score1_score_2, R.id.score1_score_3, R.id.score1_score_4, R.id.score1_score_5};
        dialog.findViewById(ids[stars - 1]).performClick();
        dialog.findViewById(R.id.score1_ok).performClick();
        return dialog;
    }

    @Test
    public void fiveStarsMarkTheRatingDoneAndOpenTheStoreListing() {
        AlertDialog dialog = rate(5);

        assertTrue(Prefs.getBoolean("rate_us_done", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The listing URL is built from the activity's package name, so it follows whatever
        // application id the test build uses.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void shownFromTheApplicationTheDialogTakesAnOverlayWindowType() {
        // There is no activity here, so the dialog has no activity token; the assertion checks
        // that it is given an overlay window type of its own instead.
        RateUsDialog.show(RuntimeEnvironment.getApplication());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(WindowManager.LayoutParams.TYPE_TOAST, dialog.getWindow().getAttributes().type);
    }

    @Test
    public void fewerStarsShowTheTooltipInstead() {
        rate(3);

        // A null next intent proves that three stars opened no store listing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.rate_tooltip), ShadowToast.getTextOfLatestToast());
    }
}
