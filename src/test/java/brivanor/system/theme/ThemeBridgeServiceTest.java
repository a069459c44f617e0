/*
 * Checks, through the binder that ThemeBridgeService hands out, how setting tmp_theme_id and
 * real_gdx_theme changes tmp_prev_theme_id, tmp_theme_id and real_gdx_theme in ThemeManager's
 * string store.
 */
package brivanor.system.theme;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeBridgeServiceTest {

    @Test
    public void theBridgeKeepsTheOutgoingTemporaryThemeAndClearsItWhenAThemeIsApplied() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ThemeBridgeService service = Robolectric.buildService(ThemeBridgeService.class).create().get();
        // The binder is wrapped with Stub.asInterface, so calls go through the same interface a
        // bound client would use.
        ThemeBridge bridge = ThemeBridge.Stub.asInterface(service.onBind(new Intent(app, ThemeBridgeService.class)));

        bridge.setString("tmp_theme_id", "planet");
        // The second temporary theme is expected to push the first, "planet", into
        // tmp_prev_theme_id.
        bridge.setString("tmp_theme_id", "castle");
        assertEquals("planet", ThemeManager.getString(app, "tmp_prev_theme_id", ""));

        bridge.setString("real_gdx_theme", "castle");
        assertEquals("castle", ThemeManager.getString(app, "tmp_prev_theme_id", ""));
        // The default "x" differs from the expected "", so this passes only if an empty string is
        // stored, not if the lookup falls back to its default.
        assertEquals("", ThemeManager.getString(app, "tmp_theme_id", "x"));
        assertEquals("castle", ThemeManager.getString(app, "real_gdx_theme", ""));
    }
}
