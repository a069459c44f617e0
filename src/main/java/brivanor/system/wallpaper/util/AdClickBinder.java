package brivanor.system.wallpaper.util;

import android.view.View;

/**
 * Binds a close or go-on button: a click runs the action; with randomHit the click is also
 * reported as an incentivized one.
 */
public class AdClickBinder {

    public static void bindIncentivizeEvent(View view, final boolean randomHit, final Runnable action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (randomHit) AnalyticsEvents.sendParamEvent("INCENTIVIZE - >>>", "click");
                action.run();
            }
        });
    }
}
