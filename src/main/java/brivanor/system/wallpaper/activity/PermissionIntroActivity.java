package brivanor.system.wallpaper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import brivanor.system.wallpaper.R;
import brivanor.system.wallpaper.util.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-screen guide that flips a non-clickable switch every second and shakes the hand image each
 * time it turns on. Any touch closes it.
 */
public class PermissionIntroActivity extends AppCompatActivity {

    private Timer blinkTimer;
    private Handler handler;
    SwitchCompat permissionSwitch;
    private ImageView handImage;
    private Animation shakeAnimation;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nclean_permission_guide);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        DeviceUtils.setStatusBar(getWindow(), findViewById(R.id.layout_status));

        permissionSwitch = (SwitchCompat) findViewById(R.id.permission_switch);
        titleText = (TextView) findViewById(R.id.permission_title);
        handImage = (ImageView) findViewById(R.id.handImage);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);

        // The switch is for display only; only the timer changes its state.
        permissionSwitch.setClickable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startBlinkTimer();
    }

    /**
     * A new Timer and Handler are created on every resume. The timer thread posts to the Handler
     * created here on the main thread, because views may only be changed there. The first run is
     * immediate and repeats every 1000 ms, so the switch turns on at once.
     */
    private void startBlinkTimer() {
        blinkTimer = new Timer();
        handler = new Handler();
        blinkTimer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            if (permissionSwitch.isChecked()) {
                                                permissionSwitch.setChecked(false);
                                            } else if (!permissionSwitch.isChecked()) {
                                                permissionSwitch.setChecked(true);
                                                handImage.startAnimation(shakeAnimation);
                                            }
                                        }
                                    });
                                }

                            }, 0, 1000
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause stops the timer thread while the guide is hidden, and onResume
        // starts a fresh one. Any exception from cancel is ignored.
        try {
            blinkTimer.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            blinkTimer.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child consumes closes the guide.
        finish();
        return true;
    }
}
