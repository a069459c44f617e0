/*
 * Robolectric tests for the lock screen activity. lockWithAppliedImage loads the catalogue, then
 * downloads and applies the image theme "sunset" before opening the screen. Tests check the shown
 * image and the HH:mm clock, and that closing through the menu sets disable_lock. They also check
 * that the clock's task leaves TaskScheduler's static SCHEDULED map after the screen finishes.
 * Other tests count video surfaces after repeated resumes and check that swiping to page 0
 * unlocks.
 */
package brivanor.system.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.DateUtils2;

@RunWith(RobolectricTestRunner.class)
public class SmartLockScreenTest {

    private static PandaLockScreenActivity lockWithAppliedImage() {
        Host.loadCatalogue();
        Host.download("sunset");
        Prefs.setString("real_theme_id", "sunset");
        return Robolectric.buildActivity(PandaLockScreenActivity.class).setup().get();
    }

    @Test
    public void theLockScreenShowsTheAppliedThemeAndTheClockAndItsMenuTurnsTheLockOff() {
        PandaLockScreenActivity lock = lockWithAppliedImage();
        assertEquals(View.VISIBLE, lock.findViewById(ThemeResources.IdResources.imageview).getVisibility());
        TextView clock = lock.findViewById(ThemeResources.IdResources.tv_time);
        assertEquals(DateUtils2.formatTimeWithStyle(System.currentTimeMillis(), "HH:mm"), clock.getText().toString());

        lock.findViewById(ThemeResources.IdResources.lock_more).performClick();
        assertEquals(View.VISIBLE, lock.findViewById(ThemeResources.IdResources.pager_root).getVisibility());
        lock.findViewById(ThemeResources.IdResources.lock_close).performClick();
        assertTrue(lock.isFinishing());
        // The getter's default is false, so the assertion needs the close click to have written
        // true.
        assertTrue(Prefs.getBoolean("disable_lock", false));
        // The clock stops ticking once its screen is finishing.
        Runnable clockTick = null;
        // Finds the clock task by walking the private pages list for the LockScreenPage and
        // reading its refreshTask field; without such a page, clockTick stays null.
        for (Object page : (List<?>) ReflectionHelpers.getField(lock, "pages")) {
            if (page instanceof LockScreenPage) clockTick = ReflectionHelpers.getField(page, "refreshTask");
        }
        Map<?, ?> scheduled = ReflectionHelpers.getStaticField(TaskScheduler.class, "SCHEDULED");
        // The task is still scheduled right after finishing and must disappear within 3 s.
        assertTrue(scheduled.containsKey(clockTick));
        // clockTick is reassigned in the loop, so the lambda captures this effectively final copy.
        Runnable tick = clockTick;
        assertTrue(Host.await(() -> !scheduled.containsKey(tick), 3000));
    }

    @Test
    public void aVideoThemePlaysInOneSurfaceHoweverOftenTheLockScreenResumes() {
        Host.loadCatalogue();
        Host.download("waves");
        Prefs.setString("real_theme_id", "waves");
        ActivityController<PandaLockScreenActivity> controller = Robolectric.buildActivity(PandaLockScreenActivity.class).setup();
        // Two pause and resume cycles; a single SurfaceView afterwards shows that resuming does
        // not add surfaces.
        controller.pause().resume().postResume().pause().resume().postResume();
        ViewGroup container = ReflectionHelpers.getField(controller.get(), "surfaceContainer");
        int surfaces = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof SurfaceView) surfaces++;
        }
        assertEquals(1, surfaces);
    }

    @Test
    public void swipingToTheEmptyPageUnlocks() {
        PandaLockScreenActivity lock = lockWithAppliedImage();
        ViewPager pager = lock.findViewById(ThemeResources.IdResources.viewpager);
        // The pager starts on page 1, so page 0 sits to one side of it.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(lock.isFinishing());

        // false jumps without animation, so the page change is in effect before the next
        // assertion.
        pager.setCurrentItem(0, false);
        assertTrue(lock.isFinishing());
        // Unlike the menu close, unlocking by swipe leaves disable_lock false.
        assertFalse(Prefs.getBoolean("disable_lock", false));
    }
}
