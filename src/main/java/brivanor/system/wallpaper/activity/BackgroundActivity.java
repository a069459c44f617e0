package brivanor.system.wallpaper.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import brivanor.system.wallpaper.model.AdResult;
import brivanor.system.wallpaper.ui.AbstractActivity;

/**
 * Finishes itself on any touch, click or {@link AdResult} event.
 */
public class BackgroundActivity extends AbstractActivity {
    /**
     * The whole decor view finishes the activity on a click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    /**
     * An AdResult finishes the activity and also unregisters it from the event bus.
     */
    public void onEventMainThread(AdResult result) {
        finish();
        unregisterEventBus();
    }

}
