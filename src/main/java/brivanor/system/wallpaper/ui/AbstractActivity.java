/*
 * Base screen that tracks whether it is resumed, registers with the default EventBus on request,
 * and binds clicks by view id. Subclasses call registerEventBus themselves. onDestroy always
 * unregisters, so no destroyed screen stays on the bus.
 */
package brivanor.system.wallpaper.ui;

import android.view.View;

import de.greenrobot.event.EventBus;
import raltara.background.wallpaper.hd.wallpaper4k.base.BaseFontActivity;

/**
 * Base of the app's screens: fonts, event bus registration and click binding.
 */
public class AbstractActivity extends BaseFontActivity implements View.OnClickListener {
    /** True between onResume and onPause. */
    protected boolean resumed;

    protected void registerEventBus() {
        // The check makes repeated calls do nothing after the first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void addEventListeners(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            // Ids with no view in the current layout are skipped, so call this after
            // setContentView.
            if (view != null) view.setOnClickListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so code running during the pause already sees false.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    /**
     * Empty default, so subclasses can pass this to addEventListeners.
     */
    @Override
    public void onClick(View v) {
    }
}
