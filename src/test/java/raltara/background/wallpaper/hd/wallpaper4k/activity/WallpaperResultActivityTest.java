/*
 * Checks back handling on the result screen, opened with RESULT_PARAM 101. A back press before the
 * main looper runs neither finishes the activity nor starts another. A press after the animation
 * finishes it and returns to ThemeMainActivity.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import raltara.background.wallpaper.hd.wallpaper4k.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperResultActivityTest {

    @Test
    public void backWaitsForTheAnimationThenReturnsToMainAndTheRatePanelOpensTheRating() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperResultActivity.class)
                .putExtra("RESULT_PARAM", 101);
        WallpaperResultActivity activity = Robolectric.buildActivity(WallpaperResultActivity.class, intent).setup().get();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Idling the main looper for 4000 ms runs the delayed work. After that the panel must be
        // visible and its button must open a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.j2).getVisibility());
        activity.findViewById(R.id.bz).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // Back is pressed again with the dialog still showing; it now both finishes this activity
        // and starts the main one.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeMainActivity.class.getName(), main.getComponent().getClassName());
    }
}
