/*
 * Previews a downloadable incoming-call theme as either a still image or a looping video on a
 * SurfaceView, and lets the user download it. Download progress and completion reach the screen
 * only through the EventBus handlers. Once the theme is downloaded, a click runs a chain of steps:
 * runtime permissions, then the default-dialer request, then the overlay permission with a polling
 * loop, and finally applyCallTheme, which saves the theme and leaves. Native and interstitial ads
 * load around these steps. The ctaAdMode flag switches the native ad into a full-height
 * call-to-action that hides the download button until the ad is clicked.
 */
package brivanor.system.telephone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telecom.TelecomManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.generated.R;
import brivanor.system.progress.DefaultProgress;
import brivanor.system.progress.LabeledValue;
import brivanor.system.theme.ThemeDownloader;
import brivanor.system.theme.ThemeImageLoader;
import brivanor.system.theme.ThemeInfo;
import brivanor.system.theme.ThemeManager2;
import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.activity.PermissionIntroActivity;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.PreloadAdContainer;
import brivanor.system.wallpaper.model.AdSlotConfig;
import brivanor.system.wallpaper.model.CallActionEvent;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.commercial.InterstitialAdManager;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.AnalyticsEvents;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.SystemUtils;
import brivanor.system.wallpaper.util.ViewUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class CallerPreviewActivity extends AbstractActivity {

    private ImageView answerButton;
    private String themeId;
    private ThemeInfo theme;
    /**
     * Static, so it reflects the most recent instance. It is true only between onResume and
     * onPause, and is read by the download-finished handler and by the ad refresh timers.
     */
    public static boolean active;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView downloadText;
    private MediaPlayer mediaPlayer;
    /**
     * A single callback instance that always binds whatever mediaPlayer currently holds, so it
     * stays valid across the players rebuilt by showThemePreview.
     */
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();
    private RelativeLayout downloadLayout;
    private ImageView snapshotView;
    private SurfaceView videoView;
    private RewardedVideoAd rewardAd;
    /**
     * Set by a random, server-weighted draw in updateActionText and cleared only when the CTA ad
     * is clicked. While true, the download layout stays hidden and the refresh timers skip
     * reloading.
     */
    private boolean ctaAdMode;
    /**
     * Set once the user starts a download. From then on, leaving through finishWithAd tries to
     * show an interstitial.
     */
    private boolean downloadRequested;
    /**
     * Time of the download click, used by finishWithAd to ignore exits during the first 10 seconds
     * of a running download.
     */
    private long clickTime;
    private boolean ctaShown;
    /**
     * Created in onCreate as a FULL_WAKE_LOCK, acquired in onResume and released in onPause, so it
     * is held only while the screen is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;
    private View controlContainer;
    private ImageView soundButton;
    private ImageView flashButton;
    private boolean launched;

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardAd != null) {
            rewardAd.resume(this);
        }
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        if (null != theme) {
            showThemePreview(theme);
        }
        loadNativeAds();
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardAd != null) {
            rewardAd.pause(this);
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        // Stops video playback so it does not continue behind another screen.
        DeviceUtils.safeStopMediaPlayer(mediaPlayer);
        active = false;
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_call_theme_preview);
        themeId = getIntent().getStringExtra("theme_id");
        theme = ThemeManager2.getThemeObject(themeId);

        initViews();
        registerEventBus();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }

        // This container only loads, using one key and only when its server flag (default true)
        // allows it. It is not attached to a view here.
        NativeAdContainer fbAd = new PreloadAdContainer(new NativeAdContainer.AdListener() {
            @Override
            public int getWidthMargin() {
                return SystemUtils.dp2Px(32);
            }
        });

        ArrayList<AdKey> adKeys = new ArrayList<>();
        if (AdConfig.getFacebookEnabled("CFR", true)) {
            adKeys.add(new AdKey("facebook", "CFR", "YOUR_FACEBOOK_CFR_PLACEMENT_ID"));
        }
        fbAd.setAds(adKeys);
        fbAd.startLoading();

        // Loads the interstitial early when none is ready, so that startDownload and finishWithAd
        // can show it without waiting.
        InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
        if (!manager.canShow("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID")) {
            manager.loadAd(ApplicationLike.getInstance(), "YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID", null);
        }

        initFlashAnimation();
    }

    private void initFlashAnimation() {
        FlashAnimationLayout flashAnimationLayout = (FlashAnimationLayout) findViewById(R.id.layout_flash_animation);
        // Passing false to setRepeatOnce makes the frame animation loop instead of stopping after
        // one pass.
        flashAnimationLayout.setRepeatOnce(false);
        flashAnimationLayout.startAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering, so other subscribers learn that this screen is closing.
        EventBus.getDefault().post(new CallActionEvent());

        if (rewardAd != null) {
            rewardAd.destroy(this);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initViews() {
        DeviceUtils.setStatusBar(getWindow(), findViewById(R.id.layout_status));
        answerButton = (ImageView) findViewById(R.id.iv_call_answer);
        progressBar = (ProgressBar) findViewById(R.id.layout_progress);
        percentText = (TextView) findViewById(R.id.tv_percent);
        downloadText = (TextView) findViewById(R.id.tv_download);
        downloadLayout = (RelativeLayout) findViewById(R.id.layout_download);
        controlContainer = findViewById(R.id.control_container);
        soundButton = (ImageView) findViewById(R.id.sound_iv);
        flashButton = (ImageView) findViewById(R.id.flash_iv);
        // The click goes to this class's onClick override, which starts the download or the
        // permission chain.
        downloadLayout.setOnClickListener(this);
        snapshotView = (ImageView) findViewById(R.id.snapshot);
        videoView = (SurfaceView) findViewById(R.id.video_view);

        ImageView callPhoto = (ImageView) findViewById(R.id.iv_call_photo);
        // The caller photo is a random placeholder image, not tied to the theme.
        callPhoto.setImageResource(RandomPhotoProvider.randomGetPhoto());

        findViewById(R.id.layout_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAd();
            }
        });

        // 1: image theme, 2: video theme
        switch (theme.subtype) {
            // A subtype other than 1 or 2 matches no case, so neither the snapshot nor the video
            // is prepared here.
            case 1: {
                snapshotView.setVisibility(View.VISIBLE);
                ThemeImageLoader.setRemoteImageView(snapshotView, theme, this);
            }
            break;
            case 2: {
                showThemePreview(theme);
            }
            break;
        }

        updateActionText();
    }

    /**
     * The snapshot is shown while a download is running or when the theme file is absent;
     * otherwise a new looping player is built for the local video. For example, progress 40 takes
     * the snapshot path. Progress 0 or 100 with the file present takes the video path.
     */
    private void showThemePreview(ThemeInfo theme) {
        int progress = progressBar.getProgress();
        if ((progress < 100 && progress > 0)
                || !ThemeManager2.isThemeDownload(this.theme, this)) {
            snapshotView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ThemeImageLoader.setRemoteImageView(snapshotView, this.theme, this);
        } else {
            snapshotView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            RaltaRaManager.getInstance();
            ViewUtils.setViewVisible(controlContainer);
            DeviceUtils.initSoundIv(this, soundButton);
            DeviceUtils.initFlashIv(this, flashButton);
            videoView.setVisibility(View.VISIBLE);

            // The previous player is stopped and released before a new one is created, so repeated
            // resumes do not keep several players alive. stop() is wrapped because it throws in
            // some player states.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }

            mediaPlayer = new MediaPlayer();
            if (videoView != null) {
                try {
                    Uri uri = Uri.fromFile(ThemeManager2.getThemeVideo(theme, this));
                    mediaPlayer.setDataSource(uri.getPath());

                    SurfaceHolder holder = videoView.getHolder();
                    videoView.setVisibility(View.VISIBLE);
                    // A transparent pixel format and a fully transparent background let the views
                    // under the SurfaceView show through.
                    videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                    videoView.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.addCallback(surfaceCallback);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.seekTo(0);
                        }
                    });
                    DeviceUtils.soundAndFlashListener(this, mediaPlayer, soundButton, flashButton);
                    // Prepared synchronously here, while the display is attached later in
                    // surfaceCreated. Any failure, such as a missing video file, leaves the player
                    // unprepared and is only logged.
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onEventMainThread(DefaultProgress defaultProgress) {
        // Forcing the bar to 100 makes showThemePreview's in-progress test fail, so it takes the
        // video path. Playback is rebuilt only while the screen is active.
        progressBar.setProgress(100);
        if (theme.isImage()) {
            ThemeImageLoader.setRemoteImageView(snapshotView, theme, this);
        } else if (active) {
            showThemePreview(theme);
        }
        updateActionText();
    }

    /**
     * Binds the player to the surface when it appears. When the surface goes away, it detaches,
     * stops and releases the player. Exceptions are swallowed because the player may already be
     * stopped or released.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            try {
                mediaPlayer.setDisplay(null);
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The label is swapped for the percentage and the bar, and the download then runs off the UI
     * thread. The listener's callbacks are empty, so this screen changes only through the
     * LabeledValue and DefaultProgress events it handles.
     */
    private void startDownload(final ThemeInfo info) {
        downloadText.setVisibility(View.GONE);
        percentText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                new ThemeDownloader(getApplicationContext()).bind(new ThemeDownloader.DownloadListener() {

                    @Override
                    public void onDownload(File downloadFile) {

                    }

                    @Override
                    public void onDownloadFailed() {

                    }
                }).execute(info.subtype, info.remoteResAddress, info.themeId);
            }
        });

        // 展示全屏广告
        InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
        // The interstitial is shown only if one is already loaded; otherwise nothing is shown and
        // the download continues.
        if (manager.canShow("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID")) {
            manager.showAd("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID", null);
        }
    }

    public void onEventMainThread(LabeledValue labeledValue) {
        // Only events whose name equals this theme's id are applied. For example, a count of 42
        // sets the bar to 42 and the text to "42%".
        if (labeledValue.name.equals(themeId)) {
            progressBar.setProgress(labeledValue.count);
            percentText.setText(labeledValue.count + "%");
        }
    }

    /**
     * Set by the overlay poll when it sees the grant. onActivityResult uses it so the theme is not
     * applied a second time.
     */
    boolean overlayGranted;

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Clicks count only on the download layout of a remote theme. A local theme's click does
        // nothing here.
        if (id == R.id.layout_download && theme.isRemote) {
            boolean isThemeDownloaded = ThemeManager2.isThemeDownload(theme, this);
            if (isThemeDownloaded) {
                // While the percentage is shown instead of the label, clicks are ignored.
                if (downloadText.getVisibility() != View.VISIBLE) {
                    return;
                }
                boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

                boolean hasContactsPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

                boolean hasCallPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                boolean hasPhoneStatePermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                // Collects only the permissions not yet granted. For example, with camera and
                // contacts granted, only CALL_PHONE and READ_PHONE_STATE are requested, plus
                // ANSWER_PHONE_CALLS on API 26 and above.
                ArrayList<String> perms = new ArrayList<>();

                if (!hasCameraPermission) {
                    perms.add(Manifest.permission.CAMERA);
                }

                if (!hasContactsPermission) {
                    perms.add(Manifest.permission.READ_CONTACTS);
                }

                if (!hasCallPermission) {
                    perms.add(Manifest.permission.CALL_PHONE);
                }

                if (!hasPhoneStatePermission) {
                    perms.add(Manifest.permission.READ_PHONE_STATE);
                }

                // Answering from the call screen needs this from API 26.
                if (Build.VERSION.SDK_INT >= 26 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    perms.add(Manifest.permission.ANSWER_PHONE_CALLS);
                }

                // With missing permissions, request code 777 is used and the dialer step follows
                // in onRequestPermissionsResult. With nothing missing, the dialer request is made
                // at once. Below API 23 neither happens.
                if (Build.VERSION.SDK_INT >= 23 && !perms.isEmpty()) {
                    try {
                        final String[] permArr = new String[perms.size()];
                        perms.toArray(permArr);
                        ActivityCompat.requestPermissions(this, permArr, 777);
                    } catch (Throwable ignored) {
                    }

                } else if (Build.VERSION.SDK_INT >= 23) {
                    // Ask to become the default dialer
                    final Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                    intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
                    //noinspection AndroidLintInlinedApi
                    startActivityForResult(intent, 2313);
                }

            } else {
                // Recording the time and the request here is what lets finishWithAd block early
                // exits and show an interstitial later.
                clickTime = System.currentTimeMillis();
                downloadRequested = true;
                startDownload(theme);
            }
        }
    }

    public void updateActionText() {
        // Every call resets the label to visible and hides the progress views, including right
        // after a download finishes.
        downloadText.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (!theme.isRemote || ThemeManager2.isThemeDownload(theme, getApplicationContext())) {
            downloadText.setText(ResourceUtils.getString(R.string.set_call_flash));
        } else {
            // A server value, default 5, feeds the random check. Once ctaAdMode turns true, this
            // method never clears it.
            Integer adPer = AdConfig.getServerConfig("dl_ict_rt", 5);

            if (Prefs.isFacebookReceiver() && DeviceUtils.isRandomHit(adPer) && SystemUtils.isNetworkConnected(this)) {
                ctaAdMode = true;
                ctaShown = true;
            }

            downloadText.setText(ResourceUtils.getString(R.string.download_for_free));
            if (ctaAdMode) {
                downloadLayout.setVisibility(View.GONE);
            } else {
                downloadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code except 1674, including 777, moves on to the default-dialer request
        // whatever the grant results were, so denied permissions do not stop the chain.
        if (requestCode == 1674) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            final Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            //noinspection AndroidLintInlinedApi
            startActivityForResult(intent, 2313);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the dialer request without overlay access opens that app's overlay
        // settings with request 999. About 500 ms later it puts the intro screen on top, and it
        // starts polling for the grant.
        if (2313 == requestCode && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            ActivityCompat.startActivityForResult(this, intent, 999, null);

            TaskScheduler.schedule(500, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CallerPreviewActivity.this, PermissionIntroActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            });

            checkOverlayPermission();

        } else {
            // Returning from overlay settings (request 999) lands here. The poll applies the theme
            // once it sees the grant, so this result only clears the flag the poll set.
            if (overlayGranted || 999 == requestCode) {
                overlayGranted = false;
            } else {
                // This branch is reached, for example, when request 2313 returns with overlay
                // access already allowed, so the theme is applied directly.
                applyCallTheme();
            }
        }
    }

    // Polls every 500 ms until the overlay permission is granted
    private void checkOverlayPermission() {
        // Below API 23 no polling happens. At or above it, polling runs on the UI thread with no
        // attempt limit until the grant is seen or the screen is finishing.
        if (Build.VERSION.SDK_INT >= 23) {
            TaskScheduler.scheduleTaskOnUiThread(500, new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // A grant is seen only on the UI-thread check; each failed check schedules
                    // exactly one more.
                    boolean canDraw = Settings.canDrawOverlays(getBaseContext());
                    if (canDraw) {
                        overlayGranted = true;
                        applyCallTheme();
                    } else {
                        checkOverlayPermission();
                    }
                }
            });
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Video themes rebuild the preview after resume, and the answer button animation restarts
        // every time.
        if (theme.isVideo()) {
            showThemePreview(theme);
        }

        startAnswerAnimation();
    }

    /**
     * Called on every resume. In CTA mode the ad uses the CTA layout, full height, and a "download
     * for free" call-to-action label.
     */
    private void loadNativeAds() {
        final NativeAdContainer fbAds = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener() {
            @Override
            public int getLayoutResId() {
                // Read when the container builds its view, so the ad's layout and height follow
                // ctaAdMode at that moment.
                return ctaAdMode ? R.layout.layout_theme_prex : super.getLayoutResId();
            }

            @Override
            public void onAdLoaded(String adType) {
                super.onAdLoaded(adType);
                Prefs.setLong("last_time_click_ad", System.currentTimeMillis());
                if (ctaAdMode && AdConfig.getServerConfig("inct_txt_ca", true)) {
                    View callToActionView = findViewById(R.id.nativeAdCallToAction);
                    if (callToActionView != null) {
                        ((TextView) callToActionView).setText(ResourceUtils.getString(R.string.download_for_free));
                    }
                }
            }

            @Override
            public void onAdClick(String adType) {
                super.onAdClick(adType);
                // Clicking the CTA ad removes the CTA layout, restores the download layout and
                // runs the same path as a download click. It then leaves CTA mode and starts the
                // regular ad chain.
                if (ctaAdMode) {
                    findViewById(R.id.layout_cta).setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    onClick(downloadLayout);
                    ctaAdMode = false;
                    loadFallbackAds();
                }
            }

            @Override
            public int getNativeHeight() {
                return ctaAdMode ? ViewGroup.LayoutParams.MATCH_PARENT : super.getNativeHeight();
            }
        });
        ArrayList<AdKey> adKeys = new ArrayList<>();
        if (AdConfig.getFacebookEnabled("CFAPEV", true)) {
            adKeys.add(new AdKey("facebook", "CFAPEV", "YOUR_FACEBOOK_CFAPEV_PLACEMENT_ID"));
        }

        // Auto-refresh on click is turned off only outside CTA mode.
        if (!ctaAdMode) {
            fbAds.setAutoRefreshOnClick(false);
        }

        adKeys.add(new AdKey("admob", "CFAPEV", "YOUR_ADMOB_NATIVE_AD_UNIT_ID"));
        adKeys.add(new AdKey("mopub", ""));
        fbAds.setAds(adKeys);
        fbAds.setBanner(true);
        // The delay-click rate comes from server config, default 0.
        fbAds.setDelayClickRate(AdConfig.getServerConfig("dl_dly_clk_rt", 0));
        fbAds.startLoading();

        // A one-shot refresh after the server interval (default 20000 ms) hands over to
        // loadFallbackAds. active is passed as the config default.
        TaskScheduler.scheduleTaskOnUiThread(AdConfig.getServerConfig("ad_ref_interval", 20000), new Runnable() {

            @Override
            public void run() {
                if (!ctaAdMode && !CallerPreviewActivity.this.isFinishing() && AdConfig.getServerConfig("active_status", active)) {
                    loadFallbackAds();
                }
            }
        });
    }

    /**
     * Each run schedules another run, so ads reload every interval until CTA mode is on, the
     * screen is finishing, or the config check returns false.
     */
    private void loadFallbackAds() {
        final NativeAdContainer fbAds = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener() {
            @Override
            public void onAdLoaded(String adType) {
                super.onAdLoaded(adType);
                Prefs.setLong("last_time_click_ad", System.currentTimeMillis());

                // Only an ad of this type brings the download layout back on load, while a failed
                // load of any type brings it back.
                if (adType.equals("admob")) {
                    downloadLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFailed(String adType) {
                super.onAdLoadFailed(adType);
                downloadLayout.setVisibility(View.VISIBLE);
            }
        });
        ArrayList<AdKey> adKeys = new ArrayList<>();

        if (AdConfig.getFacebookEnabled("CFAPEV", true)) {
            adKeys.add(new AdKey("facebook", "CFAPEV", "YOUR_FACEBOOK_CFAPEV_PLACEMENT_ID"));
        }

        adKeys.add(new AdKey("admob", "WALPVW", "YOUR_ADMOB_NATIVE_AD_UNIT_ID"));
        adKeys.add(new AdKey("mopub", "WALPVW", ""));
        fbAds.setAds(adKeys);
        fbAds.setBanner(true);
        fbAds.startLoading();
        // Here the delay-click rate is set after loading has started, unlike in loadNativeAds.
        fbAds.setDelayClickRate(AdConfig.getServerConfig("dl_dly_clk_rt", 0));

        TaskScheduler.scheduleTaskOnUiThread(AdConfig.getServerConfig("ad_ref_interval", 20000), new Runnable() {

            @Override
            public void run() {
                if (!ctaAdMode && !CallerPreviewActivity.this.isFinishing() && AdConfig.getServerConfig("active_status", active)) {
                    loadFallbackAds();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithAd();
    }

    private void finishWithAd() {
        int progress = progressBar.getProgress();
        // Exits are ignored only while a download is mid-way and was clicked less than 10 seconds
        // ago. For example, progress 50 with a click 3 seconds ago returns early, while the same
        // progress 12 seconds later proceeds.
        if (progress > 0 && progress < 100 && System.currentTimeMillis() - clickTime < 10000) {
            return;
        }
        if (downloadRequested) {
            // 展示全屏广告
            InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
            if (manager.canShow("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID")) {
                manager.showAd("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID", null);
            }
        }
        finish();
    }

    private void startAnswerAnimation() {
        // The animation is loaded again on each call, so every resume restarts it from the
        // beginning.
        Animation anim = AnimationUtils.loadAnimation(ApplicationLike.getInstance(), R.anim.answer_button_anim);
        answerButton.startAnimation(anim);
    }

    private void applyCallTheme() {
        // The analytics event is sent only for users that Prefs flags, and it carries the theme
        // id.
        if (Prefs.isFacebookReceiver()) {
            AnalyticsEvents.sendParamEvent("\u9009\u62e9\u7684\u6765\u7535\u79c0", theme.themeId);
        }

        findViewById(R.id.layout_permission).setVisibility(View.GONE);
        // These three preferences mark the theme as the active caller screen; later readers depend
        // on the key strings staying unchanged.
        Prefs.setBoolean("caller_screen_enabled", true);
        Prefs.setString("selected_flash", "online");
        Prefs.setString("call_theme_id", theme.themeId);

        Class<?> activityClazz = DeviceUtils.getActivityClazz("RST");
        Intent intent = new Intent(CallerPreviewActivity.this, activityClazz);
        // The result screen receives code 102, and the first_launch flag is forwarded only if this
        // screen was started with it.
        intent.putExtra("RESULT_PARAM", 102);
        if (getIntent().hasExtra("first_launch")) {
            intent.putExtra("first_launch", true);
        }

        startActivity(intent);
        launched = true;
        finish();
        // Posted after finish(), which only schedules the activity's end, so the event still goes
        // out.
        EventBus.getDefault().post(new AdSlotConfig());
    }

}
