package brivanor.system.wallpaper.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.R;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.broadcast.events.HomeKeyEvent;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.commercial.InterstitialAdManager;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.AnalyticsEvents;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.SystemUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Launch screen that shows a native ad while an 8 s progress bar runs. It then hands off to the
 * activity named by the "s_type" extra, or to "MAIN".
 */
public class SplashActivity extends AbstractActivity {

    private ProgressBar progressBar;
    private ValueAnimator progressAnimator;
    int progress;
    private boolean adLoaded;
    public static boolean isAlive = false;
    private boolean adReady;
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
        registerEventBus();
        setContentView(R.layout.activity_splash);
        setupStatusBar();
        // With no network there is no ad to wait for, so it moves on at once and skips the
        // progress and close-button setup.
        if (!SystemUtils.isNetworkConnected(this)) {
            navigateNext();
            return;
        }

        loadSplashAd();
        startProgressAnimation();
        findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateNext();
                AnalyticsEvents.sendParamEvent("SPLASH EXIT - >>>", "X");
            }
        });
    }

    private void setupStatusBar() {
        DeviceUtils.setStatusBar(getWindow(), null);
        Resources resources = ApplicationLike.getInstance().getResources();
        // Looks up the platform status bar height by resource name. The status_bar view gets that
        // height minus 16 dp.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(identifier);
        findViewById(R.id.status_bar).getLayoutParams().height = statusBarHeight - SystemUtils.dp2Px(16);
        progressBar = findViewById(ProgressBar.class, R.id.pb_download);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Moves on whatever the permission result is.
        navigateNext();
    }

    /**
     * "theme_id" is forwarded only when s_type is non-empty. A missing or empty s_type falls back
     * to MAIN.
     */
    private void navigateNext() {
        Intent intent;
        if (getIntent().hasExtra("s_type")) {
            String sType = getIntent().getStringExtra("s_type");
            if (!TextUtils.isEmpty(sType)) {
                intent = new Intent(this, DeviceUtils.getActivityClazz(sType));
                if (getIntent().hasExtra("theme_id")) {
                    intent.putExtra("theme_id", getIntent().getStringExtra("theme_id"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }
        }

        intent = new Intent(this, DeviceUtils.getActivityClazz("MAIN"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on an EventBus background thread, so navigation is posted to the UI thread after 1 s.
     * The new-user report is sent only while the splash is alive and Prefs.getOnceBoolean returns
     * true.
     */
    public void onEventAsync(HomeKeyEvent event) {
        if (isAlive) {
            if (Prefs.getOnceBoolean("new_user_exit_method_reported"))
                AnalyticsEvents.sendParamEvent("NEW USER EXIT >>", "\u542f\u52a8\u9875");
        }
        isAlive = false;
        AnalyticsEvents.sendParamEvent("SPLASH EXIT - >>>", "homepress");
        TaskScheduler.scheduleTaskOnUiThread(1000, new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        });
    }

    private void startProgressAnimation() {
        // Goes from 0 to 100 over 8 s. Reaching 100 with no ad loaded ends the splash.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(8000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final Integer value = (Integer) animation.getAnimatedValue();
                progress = value;
                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.progressBar.setProgress(SplashActivity.this.progress);
                    }
                });
                if (value == 100 && !adLoaded) {
                    AnalyticsEvents.sendParamEvent("SPLASH EXIT - >>>", "ad fail load2");
                    navigateNext();
                }
            }
        });
        progressAnimator.start();
    }

    private void loadSplashAd() {
        NativeAdContainer adContainer = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener() {

            @Override
            public int getLayoutResId() {
                return R.layout.layout_native_splash;
            }

            @Override
            public void onAdClick(String platform) {
                super.onAdClick(platform);
                navigateNext();
                AnalyticsEvents.sendParamEvent("SPLASH EXIT - >>>", "ad click");
            }

            @Override
            public void onAdLoadFailed(String platform) {
                super.onAdLoadFailed(platform);
                if (isFinishing()) {
                    return;
                }
                // Only a failure on the last platform ends the wait early; earlier failures leave
                // the container to try the next key.
                if (isLastPlatform(platform)) {
                    finishProgressAnimation(true);
                }
            }

            @Override
            public void onAdLoaded(String platform) {
                super.onAdLoaded(platform);
                // adReady is set before the finishing check, so the back-press exit is enabled
                // even then.
                SplashActivity.this.adReady = true;
                if (isFinishing()) {
                    return;
                }
                Prefs.setLong("last_time_show_splash", System.currentTimeMillis());
                findViewById(R.id.textView_spon).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_splash_top).setVisibility(View.VISIBLE);
                adLoaded = true;
                finishProgressAnimation(false);

            }
        });
        ArrayList<AdKey> adKeys = new ArrayList<>();
        // facebook is tried first when enabled (default on), then admob, then mopub.
        if (AdConfig.getFacebookEnabled("SPAH", true)) {
            adKeys.add(new AdKey("facebook", "SPAH", "YOUR_FACEBOOK_PLACEMENT_ID"));
        }
        adKeys.add(new AdKey("admob", "SPAH", "YOUR_ADMOB_SPLASH_UNIT_ID"));
        adKeys.add(new AdKey("mopub", "SPAH", ""));
        adContainer.setAutoRefreshOnClick(false);
        adContainer.setAds(adKeys);
        adContainer.startLoading();
    }

    /**
     * Acts only while "first_time_splash" is true (default true); otherwise the 8 s animator just
     * keeps running. It replaces that animator with a 500 ms run from the current progress to 100.
     * At 100, a failure with no ad moves on and may show an interstitial; otherwise the splash
     * layout is shown.
     */
    private void finishProgressAnimation(final boolean fromAdFailure) {
        if (!Prefs.getBoolean("first_time_splash", true))
            return;
        // Skips the finish when the bar is already full.
        if (progress < 100 && progress >= 0) {
            if (progressAnimator != null)
                progressAnimator.cancel();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(progress, 100);
            // Held in place of the cancelled run, so onDestroy cancels this one too.
            progressAnimator = valueAnimator;
            valueAnimator.setDuration(500);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    progressBar.setProgress(value);
                    if (value == 100) {
                        if (fromAdFailure && !adLoaded) {
                            navigateNext();
                            if (InterstitialAdManager.INSTANCE.canShow("YOUR_ADMOB_INTERSTITIAL_UNIT_ID")) {
                                InterstitialAdManager.INSTANCE.showAd("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                            }
                            AnalyticsEvents.sendParamEvent("SPLASH EXIT - >>>", "ad fail load");
                        } else
                            findViewById(LinearLayout.class, R.id.ll_splash_layout).setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        // The progress would otherwise reach 100 later and navigate a second time.
        if (progressAnimator != null)
            progressAnimator.cancel();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        isAlive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isAlive turns false only when the activity is leaving for good; a passing pause keeps it
        // true.
        if (isFinishing())
            isAlive = false;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until an ad has loaded. After that, two presses within 3000 ms leave
        // the splash.
        if (adReady) {
            if (System.currentTimeMillis() - lastBackPressTime < 3000) {
                navigateNext();
            }
            AnalyticsEvents.sendParamEvent("SPLASH EXIT - >>>", "backpress");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    // Typed lookup of a view by id.
    @SuppressWarnings("unchecked")
    public <T> T findViewById(Class<T> viewClass, int id) {
        // Unchecked cast: a wrong class fails with ClassCastException where the caller assigns the
        // result.
        return (T) super.findViewById(id);
    }
}
