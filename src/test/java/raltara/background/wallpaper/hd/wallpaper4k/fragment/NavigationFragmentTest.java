/*
 * Builds ThemeMainActivity under Robolectric and clicks through its drawer: the version label, the
 * pager pages CALL_FLASH and WALLPAPER, the start of NotifyCleanIntroActivity, and a dialog. Two
 * toggles are then flipped, and a second activity must read back the new states, so those states
 * outlive the first activity's views.
 */
package raltara.background.wallpaper.hd.wallpaper4k.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.activity.NotifyCleanIntroActivity;
import raltara.background.wallpaper.hd.wallpaper4k.activity.ThemeMainActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    @Test
    public void theMainScreensDrawerSelectsPagesOpensScreensAndKeepsItsToggles() {
        ThemeMainActivity main = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.si)).getText().toString());

        main.findViewById(R.id.li).performClick();
        assertEquals(ThemeMainActivity.CALL_FLASH, main.getViewPager().getCurrentItem());
        // Clicking after CALL_FLASH checks that the pager moves back to WALLPAPER, not only away
        // from it.
        main.findViewById(R.id.le).performClick();
        assertEquals(ThemeMainActivity.WALLPAPER, main.getViewPager().getCurrentItem());
        main.findViewById(R.id.lg).performClick();
        assertEquals(NotifyCleanIntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.lh).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        ShadowAlertDialog.getLatestDialog().dismiss();

        // Off by default and on by default: each click flips the toggle, which a new drawer reads back.
        main.findViewById(R.id.ql).performClick();
        main.findViewById(R.id.qk).performClick();
        // The new activity builds its own drawer. Per the asserts, the first toggle went from off
        // to checked and the second from on to unchecked.
        ThemeMainActivity again = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.ql)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.qk)).isChecked());
    }
}
