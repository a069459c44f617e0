/*
 * Base for pop-up screens that close themselves when any PopupCloseEvent is posted on the default
 * event bus.
 */
package brivanor.system.wallpaper.activity;

import android.os.Bundle;

import brivanor.system.wallpaper.model.PopupCloseEvent;
import brivanor.system.wallpaper.ui.AbstractActivity;

/**
 * Base of the battery pop-ups: a PopupCloseEvent closes them.
 */
public class PopUpActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets a posted close event finish this screen from then on.
        registerEventBus();
    }

    public void onEventMainThread(PopupCloseEvent event) {
        finish();
    }
}
