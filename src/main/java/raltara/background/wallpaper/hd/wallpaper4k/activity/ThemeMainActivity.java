/*
 * Runs the main screen: a three-page ViewPager (wallpaper, call flash and settings fragments)
 * switched by tab buttons, drawer rows and incoming intents, plus a banner ad, a first-run
 * wallpaper guide overlay and a tutorial video overlay. selectTab restyles the tab icons and texts
 * and moves the pager, and handleIntent, onClick, the drawer callback, back presses and the guide
 * all go through it. Flags in Prefs decide which overlays appear once per install, while
 * tutorialActive, wallpaperGuideShown and rateUsShown record what this instance has already shown.
 * onBackPressed checks a fixed order: visible overlays, tutorial, rating prompt, exit
 * interstitial, then a return to page 0 or a double-press exit.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.cache.AppConstants;
import raltara.background.wallpaper.hd.wallpaper4k.fragment.NavigationFragment;
import raltara.background.wallpaper.hd.wallpaper4k.rate.RateUsHelper;
import raltara.background.wallpaper.hd.wallpaper4k.helper.ExitReporter;

import brivanor.system.telephone.RaltaRaMainFragment;
import brivanor.system.telephone.FlashAnimationLayout;
import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.GeneralMainActivity;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.model.AdPlacement;
import brivanor.system.wallpaper.model.AdRequest;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.commercial.InterstitialAdListener;
import brivanor.system.wallpaper.commercial.InterstitialAdManager;
import brivanor.system.wallpaper.commercial.SpringAdController;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.SystemUtils;
import brivanor.system.wallpaper.viewpage.AbstractFragment;
import brivanor.system.wallpaper.viewpage.TabPagerAdapter;
import brivanor.system.wallpaper.view.RateDialogHelper;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.broadcast.events.HomeKeyEvent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ThemeMainActivity extends GeneralMainActivity implements View.OnClickListener, NavigationFragment.NavigationCallbacks {
    /**
     * Pages are indexed in the order initViews adds them: 0 wallpaper, 1 call flash
     * (raltaRaFragment), 2 settings.
     */
    private ViewPager pager;

    /**
     * Pager indices passed to selectTab; they only work while the add order in initViews stays the
     * same.
     */
    public static final int WALLPAPER = 0;
    public static final int CALL_FLASH = 1;


    private ImageView wallpaperTabIcon;
    private ImageView raltaRaTabIcon;
    private ImageView settingTabIcon;

    private TextView wallpaperTabText;
    private TextView raltaRaTabText;
    private TextView settingTabText;

    private RelativeLayout flashContainer;


    /**
     * List order is page order; onResume and onPause index it with pager.getCurrentItem() and cast
     * the entry to AbstractFragment, so every entry must be one.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private WallPaperMainFragment wallpaperFragment;

    private RaltaRaMainFragment raltaRaFragment;
    private SettingMainFragment settingFragment;

    private RateDialogHelper rateDialogHelper;

    private final int tabCount = 2;

    /**
     * On page 0, a second back press within backPressIntervalMs of this time exits; otherwise a
     * toast is shown and the time is stored.
     */
    private long lastBackPressTime;
    private long backPressIntervalMs = 3000;


    /**
     * Set by showTutorial so onBackPressed does not offer the tutorial again in this instance.
     */
    private boolean tutorialActive;

    /**
     * Once the guide has run, onBackPressed skips the rating prompt for the rest of this instance.
     */
    private boolean wallpaperGuideShown;

    private boolean rateUsShown;

    private MediaPlayer mediaPlayer;

    /**
     * True from onCreate until onDestroy; the home-key handler reads it before showing an
     * interstitial.
     */
    public static boolean sAlive = false;

    /**
     * Views come first because initViews also applies the launch intent through selectTab, which
     * needs the pager adapter and tab views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sAlive = true;
        setContentView(R.layout.ae);

        initViews();

        registerEventBus();

        loadBannerAd();

        startFlashAnimation();
        // tryShowWallpaperGuide sets this same flag at its start, so the guide is scheduled at
        // most once while the preference is kept.
        if (!Prefs.getBoolean("026lst_shw_wllp_tt", false)) {
            TaskScheduler.scheduleTaskOnUiThread(2000, new Runnable() {
                @Override
                public void run() {
                    tryShowWallpaperGuide();
                }
            });
        }
    }

    /**
     * Restarts the call-flash preview; it runs on create and again whenever tab 1 is selected.
     */
    private void startFlashAnimation() {
        FlashAnimationLayout flashAnimationLayout = (FlashAnimationLayout) findViewById(R.id.ij);
        flashAnimationLayout.startAnimation();
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * Does nothing unless the server flag m_bnner_sts is on (default off), and that check also
     * ends the refresh loop below when the flag is turned off.
     */
    private void loadBannerAd() {

        if (!AdConfig.getServerConfig("m_bnner_sts", false)) {
            return;
        }
        NativeAdContainer adContainer = new NativeAdContainer(findViewById(R.id.he), new NativeAdContainer.AdListener() {
            @Override
            public void onAdLoaded(String key) {
                super.onAdLoaded(key);
            }
        });

        ArrayList<AdKey> list = new ArrayList<>();
        // At most one facebook key is added. Two successive isRandomHit draws use the server rates
        // (defaults 30 and 50): a first hit picks CFLS, otherwise a second hit picks CFAPEV,
        // otherwise MBNR. The admob and mopub keys follow in every case.
        if (AdConfig.getFacebookEnabled("MBNR", true)) {
            int hybridRate = AdConfig.getServerConfig("m_hyb_rt", 30);
            int mediaRate = AdConfig.getServerConfig("m_mtr_dlw_hyb_rt", 50);
            if (DeviceUtils.isRandomHit(hybridRate)) {
                list.add(new AdKey("facebook", "CFLS", "YOUR_FACEBOOK_PLACEMENT_ID"));
            } else if (DeviceUtils.isRandomHit(mediaRate)) {
                list.add(new AdKey("facebook", "CFAPEV", "YOUR_FACEBOOK_PLACEMENT_ID"));
            } else {
                list.add(new AdKey("facebook", "MBNR", "YOUR_FACEBOOK_PLACEMENT_ID"));
            }

        }
        list.add(new AdKey("admob", "MBNR", "YOUR_ADMOB_BANNER_UNIT_ID"));

        list.add(new AdKey("mopub", "MBNR", ""));

        adContainer.setAds(list);
        adContainer.setBanner(true);
        adContainer.startLoading();
        // The task calls loadBannerAd again, which reschedules itself. The banner therefore
        // reloads every interval (default 30000 ms) for as long as the flag stays on and the
        // activity is not finishing.
        if (AdConfig.getServerConfig("wergbannerrefreshw", false)) {
            TaskScheduler.scheduleTaskOnUiThread(AdConfig.getServerConfig("ad_ref_interval", 30000), new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        loadBannerAd();
                    }
                }
            });
        }
    }

    private void initViews() {
        wallpaperTabIcon = (ImageView) findViewById(R.id.h2);
        raltaRaTabIcon = (ImageView) findViewById(R.id.gj);
        settingTabIcon = (ImageView) findViewById(R.id.h1);

        wallpaperTabText = (TextView) findViewById(R.id.rm);
        raltaRaTabText = (TextView) findViewById(R.id.r4);
        settingTabText = (TextView) findViewById(R.id.rk);

        pager = (ViewPager) findViewById(R.id.k4);
        // With three pages, an offscreen limit of 3 keeps every page alive, which the settings
        // drawer row relies on when it reaches into the settings view.
        pager.setOffscreenPageLimit(3);

        wallpaperFragment = new WallPaperMainFragment();
        fragments.add(wallpaperFragment.bind(this));

        raltaRaFragment = new RaltaRaMainFragment();
        fragments.add(raltaRaFragment.bind(this));

        settingFragment = new SettingMainFragment();
        fragments.add(settingFragment.bind(this));

        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must come after setAdapter, because selectTab calls pager.setCurrentItem.
        handleIntent(getIntent());
        // The three tab buttons; onClick maps them to pages 0, 1 and 2.
        findViewById(R.id.k5).setOnClickListener(this);
        findViewById(R.id.hv).setOnClickListener(this);
        findViewById(R.id.jx).setOnClickListener(this);

        adjustLayoutWidth();
    }

    private SurfaceView videoSurface;
    private VideoView tutorialVideo;

    /**
     * Only the visible page is told it has resumed, and only once it has rendered.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!fragments.isEmpty()) {
            AbstractFragment fragment = (AbstractFragment) fragments.get(pager.getCurrentItem());
            if (fragment.isRendered()) {
                fragment.onFragmentResume();
            }
        }

        // The tutorial appears on the first resume after a wallpaper theme id has been stored. The
        // flag is written before the overlay is shown, so it appears once.
        if (!TextUtils.isEmpty(Prefs.getString("real_theme_id", "")) &&
                !Prefs.getBoolean("tutor_shown", false)) {
            Prefs.setBoolean("tutor_shown", true);
            showTutorial();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A non-null videoSurface means the tutorial overlay is still open. The close buttons null
        // it, so after a close this step is skipped.
        if (videoSurface != null) {
            DeviceUtils.safeStopMediaPlayer(tutorialVideo);
            findViewById(R.id.k1).setVisibility(View.GONE);
        }

        if (!fragments.isEmpty()) {
            AbstractFragment fragment = (AbstractFragment) fragments.get(pager.getCurrentItem());
            if (fragment.isRendered()) {
                fragment.onFragmentPause();
            }
        }
    }


    /**
     * Sets the flash container to 80% of the screen width, for example 1080 px becomes 864 px. It
     * runs at init and on every AdPlacement event.
     */
    private void adjustLayoutWidth() {
        flashContainer = findTypedView(R.id.h8, RelativeLayout.class);
        flashContainer.getLayoutParams().width = (int) (SystemUtils.getScreenWidth() * 0.8f);
    }

    /**
     * Resets all three tabs to their inactive icon and colour, then highlights only the chosen
     * one. A position outside 0 to 2 leaves every tab inactive but is still passed to the pager.
     */
    private void selectTab(int position) {
        wallpaperTabIcon.setImageResource(R.drawable.mm);
        raltaRaTabIcon.setImageResource(R.drawable.mg);
        settingTabIcon.setImageResource(R.drawable.mk);

        wallpaperTabText.setTextColor(ResourceUtils.getColor(R.color.kl));
        raltaRaTabText.setTextColor(ResourceUtils.getColor(R.color.kl));
        settingTabText.setTextColor(ResourceUtils.getColor(R.color.kl));

        switch (position) {
            case 0:
                // 壁纸
                wallpaperTabIcon.setImageResource(R.drawable.mn);
                wallpaperTabText.setTextColor(ResourceUtils.getColor(R.color.lk));

                break;
            case 1:
                raltaRaTabIcon.setImageResource(R.drawable.mh);
                raltaRaTabText.setTextColor(ResourceUtils.getColor(R.color.lk));
                startFlashAnimation();
                break;
            case 2:
                settingTabIcon.setImageResource(R.drawable.ml);
                settingTabText.setTextColor(ResourceUtils.getColor(R.color.lk));

                break;
            default:
                break;
        }

        pager.setCurrentItem(position);

    }


    /**
     * The Class argument only fixes T; the cast is unchecked, so a wrong type fails with
     * ClassCastException where the result is assigned.
     */
    private <T> T findTypedView(int resId, Class<T> type) {
        return (T) findViewById(resId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * With no start_from extra the wallpaper page is selected. A value of "popup" or "toolbar"
     * selects call flash, and any other value leaves the current page as it is. The same rules
     * apply to intents delivered later through onNewIntent.
     */
    private void handleIntent(Intent intent) {
        if (!intent.hasExtra("start_from")) {
            selectTab(WALLPAPER);

        } else {
            try {
                String from = intent.getStringExtra("start_from");
                if ("popup".equals(from) || "toolbar".equals(from)) {
                    selectTab(CALL_FLASH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sAlive = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {
        // Captured before any branch; the interstitial callbacks close over it, so closing the ad
        // finishes the activity only if back was pressed on page 0.
        int position = pager.getCurrentItem();

        // A stored wallpaper or call-flash theme id counts as a theme applied, which the rating
        // prompt requires.
        boolean wallpaperDone = !TextUtils.isEmpty(Prefs.getString("real_theme_id", ""));
        boolean flashDone = !TextUtils.isEmpty(Prefs.getString("call_theme_id", ""));


        {
            // While the wallpaper guide overlay is visible, back only shakes its tip and goes no
            // further.
            View layout = findViewById(R.id.im);
            View tip = layout.findViewById(R.id.jy);
            if (layout.getVisibility() == View.VISIBLE) {
                shakeView(tip);
                return;
            }
        }

        // The same applies while the tutorial overlay is visible.
        if (findViewById(R.id.k1).getVisibility() == View.VISIBLE) {
            shakeView(findViewById(R.id.k1));
            return;
        }

        // With the server flag on (default on), the first back press before the tutorial has ever
        // shown opens the tutorial instead of leaving.
        if (AdConfig.getServerConfig("3fsdf9flashtutorfase", true)) {
            if (!tutorialActive && !Prefs.getBoolean("tutor_shown", false)) {
                Prefs.setBoolean("tutor_shown", true);
                showTutorial();
                return;
            }
        }

        // The rating prompt needs four things: the guide not shown this instance, no prompt yet
        // this instance, rate_us_done unset, and a theme applied. If RateUsHelper throws, the
        // press falls through to the exit steps.
        if (!wallpaperGuideShown) {
            if (!rateUsShown && !Prefs.getBoolean("rate_us_done", false)) {
                if (wallpaperDone || flashDone) {
                    try {
                        rateUsShown = true;
                        RateUsHelper.rateUs(this);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }


        try {
            if (AdConfig.getServerConfig("fsuperfasdfexit", false)) {
                SpringAdController.tryHideLogo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String firstItt = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";



        // The exit interstitial is tried only when m_ext_itt is on (default on) and
        // Prefs.isFacebookReceiver() is true.
        if (AdConfig.getServerConfig("m_ext_itt", true)) {
            if (Prefs.isFacebookReceiver()) {
                if (InterstitialAdManager.INSTANCE.canShow(firstItt)) {
                    InterstitialAdManager.INSTANCE.showAd(firstItt, new InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {
                            if (position == 0) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }
                    });
                } else if (InterstitialAdManager.INSTANCE.canShow(firstItt)) {
                    InterstitialAdManager.INSTANCE.showAd(firstItt, new InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {
                            if (position == 0) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }
                    });
                }
            }
        }



        // Off page 0, back returns to the wallpaper page. On page 0 it exits on a double press: a
        // press at 10000 ms shows the toast and stores the time, and a press at 12500 ms finishes
        // because 2500 < 3000. A press at 13500 ms would show the toast again.
        if (position > 0) {
            selectTab(0);

        } else {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime < backPressIntervalMs) {
                finish();
                ExitReporter.reportNewUserExit("backpress");
            } else {
                Toast.makeText(this, getString(R.string.ja), Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
            }

        }
    }

    /**
     * Moves the view 20 px along x, and CycleInterpolator(3) turns that into three back-and-forth
     * swings within 400 ms. The earlier animation is cleared first so repeated taps restart the
     * shake.
     */
    private void shakeView(final View tip) {
        Animation animation = new TranslateAnimation(0, 20, 0, 0);
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tip.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tip.clearAnimation();
        tip.setAnimation(animation);

    }

    /**
     * fillAfter holds the exit animation's last frame until the end listener sets the view GONE.
     * That listener then optionally switches to the wallpaper page.
     */
    private void hideView(final View layout, final boolean selectWallpaperPage) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.x);

        layout.clearAnimation();
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layout.clearAnimation();
                        layout.setVisibility(View.GONE);
                        if (selectWallpaperPage) {
                            selectTab(0);
                        }
                    }

                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        layout.setAnimation(animation);

    }


    /**
     * The isRegistered check matters because the home-key handler may already have unregistered
     * this activity before calling finish.
     */
    @Override
    public void finish() {
        super.finish();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }

    /**
     * k5, hv and jx are the tab buttons. j2 opens the rating dialog, j4 acts as a back press, and
     * iz shows a WallpaperResultDialog whose window type is TYPE_SYSTEM_ALERT and whose callbacks
     * are empty.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.k5:
                selectTab(0);
                break;
            case R.id.hv:
                selectTab(1);
                break;
            case R.id.jx:
                selectTab(2);
                break;

            case R.id.j2:
                showRateDialog();
                break;

            case R.id.j4:
                onBackPressed();
                break;

            case R.id.iz: {
                WallpaperResultDialog dialog = new WallpaperResultDialog(this);
                dialog.setCanceledOnTouchOutside(false);

                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.setDialogCallback(new WallpaperResultDialog.DialogCallback() {
                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onClose() {

                    }
                });

                dialog.show();
            }
            break;
        }
    }


    /**
     * The drawer's rows: 5 and 2 select the wallpaper and call flash pages, 6 opens the cleaner as
     * the settings row does, 8 the rating dialog; 1 and 4 keep their toggle's new state, which the
     * drawer reads back.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        switch (position) {
            case 1:
            case 4:
                ToggleButton toggle = (ToggleButton) findViewById(position == 1 ? R.id.ql : R.id.qk);
                getSharedPreferences(AppConstants.firstKey, MODE_PRIVATE).edit()
                        .putBoolean(position == 1 ? AppConstants.thirdKey : AppConstants.fourthKey, toggle.isChecked()).apply();
                // Returning here skips closeDrawers, so flipping a toggle leaves the drawer open.
                return;
            case 2:
                selectTab(CALL_FLASH);
                break;
            case 5:
                selectTab(WALLPAPER);
                break;
            case 6:
                // Needs the settings page's view to exist; the offscreen limit set in initViews
                // keeps that page created.
                settingFragment.getView().findViewById(R.id.iy).performClick();
                break;
            case 8:
                showRateDialog();
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
    }

    /**
     * The helper is created on first use and reused; nothing is shown while the activity is
     * finishing.
     */
    private void showRateDialog() {
        if (rateDialogHelper == null) {
            rateDialogHelper = new RateDialogHelper();
        }
        if (!this.isFinishing()) {
            rateDialogHelper.show(this);
        }
    }

    /**
     * Shows overlay k1 and plays the raw tutorial video in a loop. Buttons k8, dq and cu each stop
     * the video, hide the overlay and null videoSurface, and k8 also switches to the call-flash
     * page.
     */
    private void showTutorial() {
        tutorialActive = true;
        findViewById(R.id.k1).setVisibility(View.VISIBLE);

        // A click listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the views beneath.
        findViewById(R.id.k1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.k8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.safeStopMediaPlayer(tutorialVideo);
                findViewById(R.id.k1).setVisibility(View.GONE);
                videoSurface = null;
                selectTab(CALL_FLASH);
            }
        });

        findViewById(R.id.dq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.safeStopMediaPlayer(tutorialVideo);
                videoSurface = null;
                findViewById(R.id.k1).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.cu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.safeStopMediaPlayer(tutorialVideo);
                videoSurface = null;
                findViewById(R.id.k1).setVisibility(View.GONE);
            }
        });
        tutorialVideo = (VideoView) findViewById(R.id.c8);
        videoSurface = tutorialVideo;
        Uri video = Uri.parse("android.resource://" + ApplicationLike.getInstance().getPackageName() + "/" + R.raw.tutorial);

        // Restarting on completion makes the video loop until a close button stops it.
        tutorialVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    tutorialVideo.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tutorialVideo.setVideoURI(video);

        tutorialVideo.start();
    }

    /**
     * Pressing home reports the exit and finishes the activity. When the event came from the
     * recent-apps key it stops there; otherwise it sets first_time_launch, unregisters, and may
     * show the first showable interstitial. finish returns before onDestroy runs, so sAlive is
     * normally still true here.
     */
    public void onEventMainThread(HomeKeyEvent event) {
        ExitReporter.reportNewUserExit("homepress");
        if (!this.isFinishing()) {
            this.finish();
        }
        if (event.recentApps) {
            return;
        }
        Prefs.setBoolean("first_time_launch", true);
        unregisterEventBus();
        if (Prefs.isFacebookReceiver() && sAlive) {
            for (String unitId : new String[]{"YOUR_ADMOB_INTERSTITIAL_UNIT_ID",}) {
                if (InterstitialAdManager.INSTANCE.canShow(unitId)) {
                    InterstitialAdManager.INSTANCE.showAd(unitId, null);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(AdRequest request) {

    }

    /**
     * Reapplies the 80% width of the flash container.
     */
    public void onEventMainThread(AdPlacement placement) {
        adjustLayoutWidth();
    }

    /**
     * Writes its once-only flag first, then slides in overlay im with R.anim.w and shakes the tip
     * when that entrance ends. Tapping the overlay shakes the tip, tapping the tip hides it and
     * selects the wallpaper page, and i7 only hides it. wallpaperGuideShown later suppresses the
     * back-press rating prompt.
     */
    public void tryShowWallpaperGuide() {
        Prefs.setBoolean("026lst_shw_wllp_tt", true);
        final View layout = findViewById(R.id.im);
        final View tip = layout.findViewById(R.id.jy);

        Animation guideAnimation = AnimationUtils.loadAnimation(this, R.anim.w);
        guideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shakeView(tip);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.setVisibility(View.VISIBLE);
        layout.clearAnimation();
        layout.setAnimation(guideAnimation);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakeView(tip);
            }
        });
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(layout, true);
            }
        });
        layout.findViewById(R.id.i7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(layout, false);
            }
        });
        wallpaperGuideShown = true;
    }

}
