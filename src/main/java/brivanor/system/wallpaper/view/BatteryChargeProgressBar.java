/*
 * A horizontal ProgressBar whose progress runs from 0 to 100, read as a percentage.
 */
package brivanor.system.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The charging level bar of the lock screen.
 */
public class BatteryChargeProgressBar extends ProgressBar {

    public BatteryChargeProgressBar(Context context) {
        this(context, null);
    }

    public BatteryChargeProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute makes it draw as a bar rather than the default
        // spinner, also when inflated from XML.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
