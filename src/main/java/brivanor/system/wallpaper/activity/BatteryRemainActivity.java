package brivanor.system.wallpaper.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import brivanor.system.wallpaper.R;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.battery.BatteryDurationBean;
import brivanor.system.wallpaper.battery.BatteryStats;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.SystemUtils;

import java.util.ArrayList;

/**
 * Pop-up showing battery time estimates for standby, Wi-Fi and video, with a native ad below.
 */
public class BatteryRemainActivity extends PopUpActivity {

    private ImageView ivTimeClose;
    private TextView tvTime3g;
    private TextView tvTimeWifi;
    private TextView tvTimeVideo;
    private View rootLayout;

    /**
     * True from onCreate or onPostResume until onPause or onDestroy, so it tracks whether the
     * pop-up is in front.
     */
    public static boolean sAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_usb_out);

        bindViews();

        reloadAd();

        sAlive = true;

        // Records the time each pop-up is created.
        Prefs.setLong("last_time_doxxad_xxx", System.currentTimeMillis());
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

    private void bindViews() {
        DeviceUtils.setStatusBarDark(getWindow(), findViewById(R.id.status_bar));
        ivTimeClose = (ImageView) findViewById(R.id.iv_time_close);
        tvTime3g = (TextView) findViewById(R.id.tv_time_3g);
        tvTimeWifi = (TextView) findViewById(R.id.tv_time_wifi);
        tvTimeVideo = (TextView) findViewById(R.id.tv_time_video);

        //设置电量显示
        BatteryStats.getInstance().updateData();
        BatteryDurationBean standbyBean = BatteryStats.getInstance().getStandbyBean();
        tvTime3g.setText(standbyBean.hours + "H " + standbyBean.minutes + "m");
        BatteryDurationBean videoBean = BatteryStats.getInstance().getVideoBean();
        tvTimeVideo.setText(videoBean.hours + "H " + videoBean.minutes + "m");
        BatteryDurationBean wifiBean = BatteryStats.getInstance().getWifiBean();
        tvTimeWifi.setText(wifiBean.hours + "H " + wifiBean.minutes + "m");

        findViewById(R.id.iv_time_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        rootLayout = findViewById(R.id.layout_root);

        // The root slides in with earsein while the mask fades from alpha 0 to 1 over 800 ms.
        final Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.earsein);
        slideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                final View mask = findViewById(R.id.layout_mask);
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.setDuration(800);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mask.setAlpha((Float) animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation from the root once it has run.
                rootLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(slideIn);
    }

    public void reloadAd() {
        // Ads load into the decor view, with a margin of 48 dp.
        NativeAdContainer nativeAd = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener() {
            @Override
            public int getLayoutResId() {
                return R.layout.layout_native_usb_out;
            }


            @Override
            public void onAdLoaded(String platform) {
                super.onAdLoaded(platform);
                Animation slideIn = AnimationUtils.loadAnimation(BatteryRemainActivity.this, R.anim.earsein);
                View layout = findViewById(R.id.layout_adView);
                // The ad view is made visible only after an ad loads, and it enters with the same
                // earsein animation.
                layout.setVisibility(View.VISIBLE);
                layout.clearAnimation();
                layout.setAnimation(slideIn);
            }

            @Override
            public int getWidthMargin() {
                return SystemUtils.dp2Px(48);
            }
        });

        ArrayList<AdKey> ads = new ArrayList<>();
        ads.add(new AdKey("admob", "BAT_REM", "YOUR_ADMOB_BATTERY_REMAIN_AD_UNIT_ID"));
        // Facebook is added after admob only when getFacebookEnabled allows it, which defaults to
        // true.
        if (AdConfig.getFacebookEnabled("BAT_REM", true)) {
            ads.add(new AdKey("facebook", "BAT_REM", "YOUR_FACEBOOK_PLACEMENT_ID"));
        }
        // Auto refresh on click is turned off before the ad list is set and loading starts.
        nativeAd.setAutoRefreshOnClick(false);
        nativeAd.setAds(ads);
        nativeAd.startLoading();
    }

}
