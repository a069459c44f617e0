/*
 * Shows the result screen that follows an operation picked by an integer result type from the
 * launching intent, then plays entry animations, zooms the content away, runs a flash and a 3D
 * spin, and reveals a native ad panel or a rate-us panel. An interstitial is preloaded at start
 * and offered after the exit animation or on back press, gated by interstitialAllowed, which is
 * true from onPostResume until pause, home key or destroy. The flags resultAnimationShown and
 * adLoaded let whichever of the native-ad load and the spin end comes first reveal the panel once.
 * Home key events arrive through EventBus and finish the activity.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import raltara.background.wallpaper.hd.wallpaper4k.R;

import raltara.background.wallpaper.hd.wallpaper4k.cache.AppConstants;
import raltara.background.wallpaper.hd.wallpaper4k.rate.RateUsHelper;
import raltara.background.wallpaper.hd.wallpaper4k.helper.AdConfig;
import raltara.background.wallpaper.hd.wallpaper4k.helper.ExitReporter;

import brivanor.system.telephone.FlashAnimationLayout;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.broadcast.events.HomeKeyEvent;
import brivanor.system.wallpaper.commercial.InterstitialAdListener;
import brivanor.system.wallpaper.commercial.InterstitialAdManager;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.AnalyticsEvents;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.SystemUtils;
import brivanor.system.wallpaper.view.RateUsOverlay;
import brivanor.system.wallpaper.widget.Rotate3dAnimation;

import de.greenrobot.event.EventBus;

/**
 * 结果页面
 * Wallpaper Activity
 */
public class WallpaperResultActivity extends AbstractActivity {

    /**
     * Result type codes passed under RESULT_PARAM; the values 101 and 102 are also handled below
     * as literals.
     */
    public final static int BOOST = 1;
    public final static int CLEAN = 2;
    public final static int COOLER = 3;
    public final static int CALL_FLASH = 4;
    public final static int DUPLICATE = 5;
    public final static int NCLEAN=6;
    /**
     * Keys of intent extras; RESULT_PARAM selects the result type that drives layout, ad
     * placements and analytics.
     */
    public static String RESULT_PARAM = "RESULT_PARAM";
    public static String NCLEAN_NUM="NCLENA_NUM";
    public static String TOTAL_PROCESS_KILLED = "TOTAL_PROCESS_KILLED";
    public static String TOTAL_SIZE_CLEANED = "TOTAL_SIZE_CLEANED";
    public static String NO_RUNNING_APP = "NO_RUNNING_APP";
    public static String NO_JUNK_FILES = "NO_JUNK_FILES";


    public String tag = "WallpaperResultActivity";
    /**
     * Read from the intent in onCreate, defaulting to 1 (BOOST) when the extra is missing.
     */
    private int resultType;
    /**
     * Set once by whichever of the native-ad callback and the spin end runs first, so the panel
     * zoom on R.id.ev is started only once.
     */
    private boolean resultAnimationShown;
    /**
     * Becomes true when the exit animation ends; back presses are ignored until then.
     */
    private boolean animationFinished;
    /**
     * Chooses which image view spins: previewImage when true, backgroundImage otherwise.
     */
    private boolean useMainImage;
    private ImageView previewImage;
    private ImageView backgroundImage;
    private View contentView;
    /**
     * Set when an interstitial is shown, so back press does not try to show a second one.
     */
    private boolean interstitialShown;
    private TextView titleText;
    /**
     * Set by the native-ad callback and read when the spin ends to pick the ad panel.
     */
    boolean adLoaded = false;
    /**
     * True when rating is not done and DeviceUtils.isDisabled() is false; selects the rate-us
     * panel when no ad has loaded.
     */
    boolean rateUsPending = false;
    /**
     * Gates showing an interstitial so one is only shown while this screen is resumed.
     */
    private boolean interstitialAllowed;


    @Override
    protected void onPostResume() {
        super.onPostResume();
        interstitialAllowed = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        interstitialAllowed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews, the ad lookups and the analytics all read resultType, so it must be set
        // before them.
        resultType = getIntent().getIntExtra(RESULT_PARAM, 1);
        setContentView(R.layout.aj);

        setupViews();
        startEntryAnimations();
        loadNativeAd();

        // Checked first because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void startFlashAnimation() {
        FlashAnimationLayout flashView = findViewById(R.id.ij);
        flashView.setFlowerFlash(true);
        flashView.startAnimation();
    }

    private void setupViews() {
        boolean noTaskKilled = getIntent().getBooleanExtra(NO_RUNNING_APP, false);
        boolean noJunkFiles = getIntent().getBooleanExtra(NO_JUNK_FILES, false);
        // Starting value; types 101 and 102 force it to true below.
        useMainImage = noTaskKilled || noJunkFiles;
        previewImage = findViewById(R.id.g2);
        backgroundImage = findViewById(R.id.g1);
        titleText = findViewById(R.id.rv);

        // Types 101 and 102 swap two panels, hide both images and set the title, and 101 also
        // stores false under "disable_lock"; other types keep the layout defaults.
        switch (resultType) {
            case 101:
                useMainImage = true;
                findViewById(R.id.ja).setVisibility(View.GONE);
                findViewById(R.id.ix).setVisibility(View.VISIBLE);
                titleText.setText(ResourceUtils.getString(R.string.hk));
                previewImage.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);
                Prefs.setBoolean("disable_lock", false);
                break;
            // Shows the count from NCLEAN_NUM, 0 when absent, and puts the same drawable in both
            // images.
            case NCLEAN:
                ((TextView) findViewById(R.id.sh)).setText(getString(R.string.ey));
                ((TextView) findViewById(R.id.sd)).setText(getIntent().getIntExtra(NCLEAN_NUM, 0) + "");
                ((TextView) findViewById(R.id.sa)).setText(getString(R.string.at));
                previewImage.setImageResource(R.drawable.pv);
                backgroundImage.setImageResource(R.drawable.pv);
                break;
            case 102:
                useMainImage = true;
                findViewById(R.id.ja).setVisibility(View.GONE);
                findViewById(R.id.ix).setVisibility(View.VISIBLE);
                titleText.setText(ResourceUtils.getString(R.string.hk));
                previewImage.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);
                break;
        }
        // The rate button opens rating and stores 3 under fifthKey.
        findViewById(R.id.bz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateUsHelper.rateUs(WallpaperResultActivity.this);
                Prefs.setInt(AppConstants.fifthKey, 3);
            }
        });

        findViewById(R.id.j4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Decided once here; later changes to the preference do not update this screen.
        if (!Prefs.getBoolean("rate_us_done", false) && !DeviceUtils.isDisabled()) {
            rateUsPending = true;
        }

    }

    private void startEntryAnimations() {
        contentView = findViewById(R.id.hk);
        findViewById(R.id.n7).setAnimation(AnimationUtils.loadAnimation(this, R.anim.a4));
        findViewById(R.id.n8).setAnimation(AnimationUtils.loadAnimation(this, R.anim.a3));
        findViewById(R.id.n9).setAnimation(AnimationUtils.loadAnimation(this, R.anim.a4));


        // Timeline: the three views animate at once, at 2000 ms the content animates away over 500
        // ms, and at its end the interstitial, flash and spin start.
        final int screenHeight = SystemUtils.getScreenHeight();
        TaskScheduler.scheduleTaskOnUiThread(2000, new Runnable() {
            @Override
            public void run() {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
                valueAnimator.setInterpolator(new AccelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // At progress 0.5 the content is half transparent, scaled 1.5x and moved
                        // up half the screen; at 1 it is invisible, doubled and a full screen
                        // height up.
                        float progress = (float) animation.getAnimatedValue();
                        contentView.setAlpha(1 - progress);
                        contentView.setScaleX(1 + progress);
                        contentView.setScaleY(1 + progress);
                        contentView.setTranslationY(0 - progress * screenHeight);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set before the other steps so back press works from this point on.
                        animationFinished = true;
                        findViewById(R.id.hl).setVisibility(View.GONE);
                        // Shows only if the manager has an ad ready and the screen is still
                        // resumed.
                        loadOrShowAd(false);
                        startFlashAnimation();
                        startRotateAnimation();
                    }
                });
                valueAnimator.start();
            }
        });
        // Preloads now so an interstitial can be ready when the exit animation ends about 2.5 s
        // later.
        loadOrShowAd(true );

    }


    /**
     * With justLoad true it only requests an ad and returns true; otherwise it returns false when
     * showAd was called and true when showing was not allowed.
     */
    private boolean loadOrShowAd(boolean justLoad) {
        String placementId = AdConfig.getPlacementId(resultType);
        InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
        if (justLoad) {
            manager.loadAd(this, placementId, null);
        } else {
            if (manager.canShow(placementId) && interstitialAllowed) {
                manager.showAd(placementId, new InterstitialAdListener() {
                    @Override
                    public void onAdShow() {
                        // Stores the show time under this preference key.
                        Prefs.setLong("last_time_show_preview_interstitial_ad", System.currentTimeMillis());
                        interstitialShown = true;
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the native ad view from R.layout.ed with a 32 dp width margin over the window's decor
     * view.
     */
    private void loadNativeAd() {
        final NativeAdContainer adContainer = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener() {

            @Override
            public void onAdLoaded(String platform) {
                super.onAdLoaded(platform);
                adLoaded = true;
                // If the ad loads before the spin ends, the ad panel and zoom start here and the
                // spin's end handler then does nothing.
                if (!resultAnimationShown) {
                    resultAnimationShown = true;
                    findViewById(R.id.hn).setVisibility(View.VISIBLE);
                    findViewById(R.id.j2).setVisibility(View.GONE);
                    Animation animZoomIn = AnimationUtils.loadAnimation(getApplication(),
                            R.anim.k);
                    View view = findViewById(R.id.ev);
                    view.startAnimation(animZoomIn);
                }
            }

            @Override
            public int getWidthMargin() {
                return SystemUtils.dp2Px(32);
            }

            @Override
            public int getLayoutResId() {
                return R.layout.ed;
            }
        });
        // Ad requests are picked from AdConfig by result type.
        adContainer.setAds(AdConfig.getAdRequests(resultType));
        adContainer.startLoading();
    }

    private void startRotateAnimation() {
        // The pivot is the center of a 70 dp square, 35 dp on each axis.
        float centerX = (float) (SystemUtils.dp2Px(70)) / 2;
        float centerY = (float) (SystemUtils.dp2Px(70)) / 2;
        final Rotate3dAnimation rotation = new Rotate3dAnimation(0, 360, centerX, centerY, 0.0f,
                true);
        rotation.setDuration(500);
        // A repeat count of 1 plays the 500 ms rotation twice, about 1000 ms in total.
        rotation.setRepeatCount(1);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When no ad has loaded and rateUsPending is false, neither panel's visibility
                // changes, but the zoom still runs.
                if (!resultAnimationShown) {
                    resultAnimationShown = true;
                    if (adLoaded) {
                        findViewById(R.id.hn).setVisibility(View.VISIBLE);
                        findViewById(R.id.j2).setVisibility(View.GONE);
                    } else if (rateUsPending) {
                        findViewById(R.id.hn).setVisibility(View.GONE);
                        findViewById(R.id.j2).setVisibility(View.VISIBLE);
                    }
                    Animation animZoomIn = AnimationUtils.loadAnimation(getApplication(),
                            R.anim.k);
                    View view = findViewById(R.id.ev);
                    view.startAnimation(animZoomIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        if (useMainImage) {
            previewImage.startAnimation(rotation);
        } else {
            backgroundImage.startAnimation(rotation);
        }
    }


    @Override
    public void onBackPressed() {
        // Back is ignored for the first 2.5 s, until the exit animation finishes.
        if (!animationFinished) {
            return;
        }
        super.onBackPressed();
        // interstitialAllowed is still true here because onPause has not run yet, so a first
        // interstitial can be shown on the way out.
        if (!interstitialShown) {
            loadOrShowAd(false);
        }
        // Cleared so no further interstitial is shown while the activity closes.
        interstitialAllowed=false;

        unregisterEventBus();
        DeviceUtils.backToMainActivity(this);

        // Analytics are sent only for types 101 and 102.
        if (resultType == 101) {
            AnalyticsEvents.sendParamEvent("RES WAL - >>>", "backpress");
        } else if (resultType == 102) {
            AnalyticsEvents.sendParamEvent("RES FLASH - >>>", "backpress");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the back path may already have unregistered this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        interstitialAllowed = false;
    }

    /**
     * On a home key press, report the exit only if the page was in the foreground. Then clear
     * interstitialAllowed so no interstitial shows afterwards.
     */
    public void onEventAsync(HomeKeyEvent evt) {
        if (interstitialAllowed) {
            ExitReporter.reportNewUserExit("结果页");
        }
        interstitialAllowed = false;
        // An ignored event still clears interstitialAllowed above but skips the prompt, analytics
        // and finish.
        if (evt.ignore) {
            return;
        }

        if (resultType == 102 || resultType == 101) {
            if (!Prefs.getBoolean("rate_us_done", false)) {
                // EventBus delivers onEventAsync on a background thread, so the prompt is posted
                // to the UI thread and shown after 3 s only if the app is no longer in the
                // foreground.
                TaskScheduler.scheduleTaskOnUiThread(3000, new Runnable() {
                    @Override
                    public void run() {
                        if (!DeviceUtils.isAppForeground()) {
                            new RateUsOverlay().show();
                        }
                    }
                });
            }
        }
        if (resultType == 101) {
            AnalyticsEvents.sendParamEvent("RES WAL - >>>", "homepress");
        } else if (resultType == 102) {
            AnalyticsEvents.sendParamEvent("RES FLASH - >>>", "homepress");
        }
        // Finishes the screen after a home key press.
        this.finish();
    }
}
