package raltara.background.wallpaper.hd.wallpaper4k.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import raltara.background.wallpaper.hd.wallpaper4k.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    /** A host for the drawer, which no screen of the app hosts. */
    public static class DrawerHost extends FragmentActivity implements NavigationFragment.NavigationCallbacks {
        final List<Integer> selected = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.custom);
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new NavigationFragment()).commitNow();
        }

        @Override
        public void onNavigationDrawerItemSelected(int position) {
            selected.add(position);
        }
    }

    @Test
    public void theDrawerShowsTheVersionAndReportsEachRowToItsHost() {
        DrawerHost host = Robolectric.buildActivity(DrawerHost.class).setup().get();
        assertEquals("Version 1.0", ((TextView) host.findViewById(R.id.si)).getText().toString());

        int[] rows = {R.id.ql, R.id.li, R.id.qk, R.id.le, R.id.lg, R.id.lh};
        for (int row : rows) host.findViewById(row).performClick();
        assertEquals(java.util.Arrays.asList(1, 2, 4, 5, 6, 8), host.selected);
    }
}
