package brivanor.system.wallpaper.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import brivanor.system.wallpaper.broadcast.events.HomeKeyEvent;
import brivanor.system.wallpaper.broadcast.events.ScreenOnEvent;
import brivanor.system.wallpaper.broadcast.events.UserPresentEvent;
import brivanor.system.wallpaper.ui.AbstractActivity;

import de.greenrobot.event.EventBus;

/**
 * Activity that closes itself at the first chance: any touch or click on the window, a screen-on,
 * user-present or home-key event, or right after it resumes.
 */
public class KeepAliveScreenActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps this instance from being registered with the bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getWindow().getDecorView().setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (!isFinishing()) {
                            finish();
                        }
                        // Returning false leaves the touch unconsumed, so the click listener can
                        // still fire. The isFinishing checks keep finish from being requested
                        // twice.
                        return false;
                    }
                }
        );
        getWindow().getDecorView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }
        );
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(ScreenOnEvent event) {
        finish();
    }

    public void onEventMainThread(UserPresentEvent event) {
        finish();
    }

    public void onEventMainThread(HomeKeyEvent event) {
        finish();
    }

}
