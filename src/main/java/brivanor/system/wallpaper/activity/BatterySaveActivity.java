package brivanor.system.wallpaper.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import brivanor.system.wallpaper.R;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.AdClickBinder;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.SystemUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * Pop-up that runs a six-second saving animation and then shows a random remaining-time figure.
 * sAlive is true only while the activity is in front.
 */
public class BatterySaveActivity extends PopUpActivity {
    private ImageView lineView;
    private ImageView lightningView;
    private AlphaAnimation lightningAnimation;
    private AnimationSet lineAnimationSet;
    private View saveLayout;
    private TextView omitText;
    private Animation animation;
    private int tickCount = 0;
    private TextView electricityText;
    private boolean adLoaded;
    /**
     * Static flag that other code can read. It is set true on create and on post-resume, and false
     * on pause and on destroy, so it is false whenever the activity is in the background.
     */
    public static boolean sAlive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_battery_saving);
        initViews();
        loadAds();
        sAlive = true;
        // Records when this pop-up was last created, in epoch milliseconds.
        Prefs.setLong("fawetrx04946", System.currentTimeMillis());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        sAlive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sAlive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sAlive = false;
    }

    private void loadAds() {
        // One draw per activity instance, using the server value with 50 as the default. The same
        // result goes to both the container and the close-view binding, so the two agree.
        boolean randomHit = DeviceUtils.isRandomHit(AdConfig.getServerConfig("bat93131", 50));
        NativeAdContainer adContainer = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener() {
            @Override
            public int getLayoutResId() {
                return R.layout.layoutbsv;
            }

            @Override
            public void onAdLoaded(String platform) {
                super.onAdLoaded(platform);
                // A facebook load keeps the layoutsc close area and only wires it to finish. Other
                // platforms swap it for layout_close and set adLoaded, which stops the 4-second
                // task from showing layoutsc again.
                if ("facebook".equals(platform)) {
                    BatterySaveActivity.this.findViewById(R.id.layoutsc).setOnClickListener(BatterySaveActivity.this);
                } else {
                    adLoaded = true;
                    findViewById(R.id.layoutsc).setVisibility(View.GONE);
                    View view = findViewById(R.id.layout_close);
                    view.setVisibility(View.VISIBLE);
                    AdClickBinder.bindIncentivizeEvent(view, randomHit, new Runnable() {
                        @Override
                        public void run() {
                            onClick(view);
                        }
                    });
                }

                // Slides the save panel from 250 dp below its place up to its place, over 2 s at
                // constant speed, each time an ad loads.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(SystemUtils.dp2Px(250), 0);
                valueAnimator.setDuration(2000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        saveLayout.setTranslationY((Float) animation.getAnimatedValue());
                    }
                });
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.start();
            }

            @Override
            public void onAdClick(String platform) {
                super.onAdClick(platform);
            }
        });

        ArrayList<AdKey> adKeys = new ArrayList<>();
        adKeys.add(new AdKey("admob", "ASAV", "YOUR_ADMOB_BATTERY_SAVE_UNIT_ID"));
        if (AdConfig.getFacebookEnabled("ASAV", false)) {
            adKeys.add(new AdKey("facebook", "ASAV", "YOUR_FACEBOOK_PLACEMENT_ID"));
        }
        // Keys go to the container in list order. The facebook key is added only when enabled for
        // "ASAV" (default off). The mopub key has no third value.
        adKeys.add(new AdKey("mopub", ""));
        adContainer.setAutoRefreshOnClick(false);
        adContainer.setRandomHit(randomHit);
        adContainer.setAds(adKeys);
        adContainer.startLoading();
    }

    private void initViews() {
        DeviceUtils.setStatusBarDark(getWindow(), findViewById(R.id.status_bar));

        lineView = (ImageView) findViewById(R.id.iv_save_line);
        lightningView = (ImageView) findViewById(R.id.iv_save_lightning);
        saveLayout = findViewById(R.id.layout_save);
        electricityText = (TextView) findViewById(R.id.tv_save_electricity);
        omitText = (TextView) findViewById(R.id.tv_save_electricity_omit);

        lightningAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.bl15);
        lightningView.startAnimation(lightningAnimation);

        lineAnimationSet = new AnimationSet(true);
        animation = AnimationUtils.loadAnimation(this, R.anim.sra);
        lineAnimationSet.setInterpolator(new LinearInterpolator());
        lineAnimationSet.addAnimation(animation);
        lineView.startAnimation(lineAnimationSet);

        animation = AnimationUtils.loadAnimation(this, R.anim.sra1);
        animation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.ic2).startAnimation(animation);

        animation = AnimationUtils.loadAnimation(this, R.anim.sra2);
        animation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.ic3).startAnimation(animation);

        electricityText.setText(ResourceUtils.getString(R.string.battery_saving));

        // 6000 ms at 500 ms per tick gives about 12 ticks. tickCount is incremented before the
        // switch, so the dots cycle ".", "..", "..." starting with ".".
        new CountDownTimer(6000, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                tickCount++;
                switch (tickCount % 3) {
                    case 0:
                        omitText.setText("...");
                        break;

                    case 1:
                        omitText.setText(".");
                        break;

                    case 2:
                        omitText.setText("..");
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onFinish() {
                omitText.setVisibility(View.GONE);
            }
        }.start();
        // Uses the same 6 s as the countdown, so the line fades and the remaining time appears
        // when the dots go away.
        TaskScheduler.scheduleTaskOnUiThread(6000L, new Runnable() {
            @Override
            public void run() {
                hideSaveLine();
                showRemainTime();
            }
        });

        AdConfig.getController();
        // Hides layoutsc from the start with the server value (default 10) as the chance. The 4 s
        // task below can still show it if no non-facebook ad has loaded.
        if (DeviceUtils.isRandomHit(AdConfig.getServerConfig("basetw", 10))) {
            findViewById(R.id.layoutsc).setVisibility(View.GONE);
        }
        // After 4 s with no non-facebook ad loaded, shows layoutsc and makes a tap on it close the
        // activity.
        TaskScheduler.scheduleTaskOnUiThread(4000L, new Runnable() {
            @Override
            public void run() {
                if (!adLoaded) {
                    findViewById(R.id.layoutsc).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutsc).setOnClickListener(BatterySaveActivity.this);
                }
            }
        });
    }

    /**
     * Stops the first lightning blink and plays bl10. When that ends, it switches to bln001 and
     * writes the remaining time.
     */
    private void showRemainTime() {
        lightningAnimation.cancel();
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.bl10);
        lightningView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(BatterySaveActivity.this, R.anim.bln001);
                lightningView.startAnimation(alphaAnimation);
                // nextInt(40) + 20 gives 20 to 59 inclusive.
                int time = new Random().nextInt(40) + 20;
                electricityText.setText(String.format(ResourceUtils.getString(R.string.battery_remain_time), time));
            }
        });
    }

    /**
     * Adds the fade to the existing rotating set and restarts it, so the line keeps turning while
     * it fades. When the fade ends the line is hidden and the set is cancelled.
     */
    private void hideSaveLine() {
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.bp10);
        lineAnimationSet.addAnimation(alphaAnimation);
        lineView.startAnimation(lineAnimationSet);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lineView.setVisibility(View.GONE);
                lineAnimationSet.cancel();
            }
        });
    }

    /**
     * All three close targets finish the activity. Taps on layout_save are swallowed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutsc:
            case R.id.dzview:
            case R.id.layout_close:
                finish();
                break;

            case R.id.layout_save:
                break;

            default:
                break;
        }
    }
}
