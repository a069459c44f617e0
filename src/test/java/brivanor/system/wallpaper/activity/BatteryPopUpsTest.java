/*
 * Checks the two battery pop-ups: the remaining time one estimates standby, wifi and video time
 * from the broadcast battery level, and the saving one shows a saving message that turns into the
 * minutes gained once its animation has run.
 */
package brivanor.system.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class BatteryPopUpsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void batteryAt(int level) {
        // Sends a discharging battery level out of 100; the always-false await then just turns the
        // main looper for about 30 ms so receivers handle it.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Host.await(() -> false, 30);
    }

    private String estimate(int id) {
        // A new pop-up is built on each call, so it reads the latest level.
        BatteryRemainActivity popUp = Robolectric.buildActivity(BatteryRemainActivity.class).setup().get();
        return ((TextView) popUp.findViewById(id)).getText().toString();
    }

    @Test
    public void theRemainingTimePopUpEstimatesStandbyWifiAndVideoFromTheLevelAndGrowsWithIt() {
        batteryAt(20);
        // Worked numbers: at 20% the estimates are 288, 120 and 84 minutes, that is 14.4, 6 and
        // 4.2 minutes per percent.
        assertEquals("4H 48m", estimate(R.id.tv_time_3g));
        assertEquals("2H 0m", estimate(R.id.tv_time_wifi));
        assertEquals("1H 24m", estimate(R.id.tv_time_video));

        batteryAt(80);
        // At 80% the same rates give 1152 minutes (19H 12m) and 336 minutes (5H 36m), so the
        // estimate grows linearly with the level.
        assertEquals("19H 12m", estimate(R.id.tv_time_3g));
        assertEquals("5H 36m", estimate(R.id.tv_time_video));
    }

    @Test
    public void theSavingPopUpAnimatesThenShowsTheTimeGained() {
        BatterySaveActivity popUp = Robolectric.buildActivity(BatterySaveActivity.class).setup().get();
        TextView figure = popUp.findViewById(R.id.tv_save_electricity);
        assertEquals(app.getString(R.string.battery_saving), figure.getText().toString());

        // Nine seconds of looper time let the animation end and the final figure replace the
        // saving message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(figure.getText().toString().matches("Battery time extended by \\d+ minutes"));
    }
}
