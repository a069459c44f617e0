/*
 * Previews the incoming-call screen: the user picks one of four built-in themes or an online theme
 * shown in an embedded fragment, and can switch the caller screen on or off. A built-in theme
 * becomes a FlashState, which showFlashState renders as an LED, heart, movie or photo display;
 * photo mode also plays looping media onto a SurfaceView. Turning the switch on starts a chain of
 * requests: runtime permissions (code 777), then the default-dialer prompt (2313), then overlay
 * settings (999) with polling. The chain ends in finishSetup. Meanwhile a banner ad reloads itself
 * on a server-set interval, and an interstitial may be preloaded at most once per configured
 * number of days.
 */
package brivanor.system.telephone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import app.res.generated.R;
import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.activity.PermissionIntroActivity;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.commercial.InterstitialAdManager;
import brivanor.system.wallpaper.model.AdMetadata;
import brivanor.system.wallpaper.model.CallActionEvent;
import brivanor.system.wallpaper.model.NotificationPermissionEvent;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.AnalyticsEvents;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.FlashToggleListener;
import brivanor.system.wallpaper.util.SoundToggleListener;
import brivanor.system.wallpaper.util.SystemUtils;
import brivanor.system.wallpaper.util.ViewUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * State is shared between the theme picker, playback and the permission chain, so most fields are
 * written in one method and read in another.
 */
public class CallerScreenMainActivity extends AbstractActivity {

    private ImageView switchButton;
    private ImageView answerButton;
    private MovieView movieView;
    /**
     * Null until the first startPlayback, which releases and replaces it on every call; the
     * surface callback also stops and releases it.
     */
    private MediaPlayer mediaPlayer;
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();
    private SurfaceHolder surfaceHolder;
    private ImageView callPhotoView;
    private FlashLedView flashLedView;
    private ParticleAnimationLayout flashHeartView;
    private SurfaceView surfaceView;
    private ImageView snapshotView;
    private VideoView videoView;
    private boolean onlineMode;
    private View controlContainer;
    private ImageView soundIcon;
    private ImageView flashIcon;
    private View titleLayout;
    private View theme1Layout;
    private View theme2Layout;
    private View theme3Layout;
    private View theme4Layout;
    private View themeMoreLayout;
    private View themeMoreButton;
    /**
     * Raw resource that startPlayback plays; only the photo-mode branch of showFlashState assigns
     * it, so other paths reuse the last value, or 0 before any assignment.
     */
    private int ringtoneResId;
    /**
     * Acquired in onPostResume and released in onPause, so each resume and pause pair up; stays
     * null if no PowerManager is returned.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Added to the fragment container once in initViews; after that it is only shown or hidden,
     * never added again.
     */
    private RaltaRaMainFragment raltaRaFragment;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        initViews();
        bindClickListeners();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // FULL_WAKE_LOCK keeps the screen fully on, but only while held between onPostResume
            // and onPause.
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        Prefs.setBoolean("visit_caller_screen", true);
        // Starts the banner loop at once; loadBannerAd schedules adRefreshTask again, so the loop
        // keeps itself going.
        TaskScheduler.runOnUiThread(adRefreshTask);
        // Preloading is skipped for users who are both a Facebook receiver and new, or when the
        // server flag (default true) is off.
        if (!(Prefs.isFacebookReceiver() && DeviceUtils.isNewUser()) && AdConfig.getServerConfig("prwvaaet", true)) {
            long lastTimeShowInterstitialAd = Prefs.getLong("last_time_show_preview_interstitial_ad", 0L);
            Integer previiday = AdConfig.getServerConfig("previiday", 1);
            // Multiplying the Integer by a long literal makes the product a long: the default of 1
            // day gives 86,400,000 ms, and 3 gives 259,200,000 ms, with no int overflow.
            long interval = previiday * 86400000L;
            // A stored time of 0 (never shown) makes the difference the whole current epoch time,
            // which always exceeds the interval, so the first visit can preload.
            if (System.currentTimeMillis() - lastTimeShowInterstitialAd > interval) {
                InterstitialAdManager interstitialAdManager = InterstitialAdManager.INSTANCE;
                // Loads only when the manager reports no ad ready for this unit; nothing here
                // displays it.
                if (!interstitialAdManager.canShow("ADMOB_INTERSTITIAL_AD_UNIT_ID")) {
                    interstitialAdManager.loadAd(ApplicationLike.getInstance(), "ADMOB_INTERSTITIAL_AD_UNIT_ID", null);
                }
            }
        }
        // Subscribes this activity to EventBus so onEventMainThread can receive
        // NotificationPermissionEvent.
        registerEventBus();
        // The returned instance is discarded; the call only obtains the singleton early.
        RaltaRaManager.getInstance();
    }

    /**
     * Must run after initViews, because switchButton is assigned there and would otherwise be
     * null.
     */
    private void bindClickListeners() {
        findViewById(R.id.layout_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old value is read, its inverse stored, and the branch follows the old value:
                // stored false becomes true, shows the on icon and starts the permission chain,
                // while switching off only changes the icon.
                boolean enabled = Prefs.getBoolean("caller_screen_enabled", false);
                Prefs.setBoolean("caller_screen_enabled", !enabled);
                if (enabled) {
                    switchButton.setImageResource(R.drawable.ic_switch_off);
                } else {
                    AnalyticsEvents.sendParamEvent("FLASH CLICK >>>", "OPEN");
                    switchButton.setImageResource(R.drawable.ic_switch_on);
                    Context context = getApplicationContext();
                    boolean granted = ContextCompat.checkSelfPermission(context,
                            android.Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean grantedContact = ContextCompat.checkSelfPermission(context,
                            android.Manifest.permission.READ_CONTACTS) ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean grantedCall = ContextCompat.checkSelfPermission(context,
                            android.Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean grantedPhone = ContextCompat.checkSelfPermission(context,
                            android.Manifest.permission.READ_PHONE_STATE) ==
                            PackageManager.PERMISSION_GRANTED;
                    // Holds only the missing permissions; for example, with camera and contacts
                    // granted it ends as [CALL_PHONE, READ_PHONE_STATE].
                    ArrayList<String> maybeNeedGrantedList = new ArrayList<String>();
                    if (!granted) {
                        maybeNeedGrantedList.add(android.Manifest.permission.CAMERA);
                    }
                    if (!grantedContact) {
                        maybeNeedGrantedList.add(android.Manifest.permission.READ_CONTACTS);
                    }
                    if (!grantedCall) {
                        maybeNeedGrantedList.add(android.Manifest.permission.CALL_PHONE);
                    }
                    if (!grantedPhone) {
                        maybeNeedGrantedList.add(android.Manifest.permission.READ_PHONE_STATE);
                    }
                    // Answering from the call screen needs this from API 26.
                    if (Build.VERSION.SDK_INT >= 26 && ContextCompat.checkSelfPermission(context,
                            android.Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                        maybeNeedGrantedList.add(android.Manifest.permission.ANSWER_PHONE_CALLS);
                    }
                    // Missing permissions go out under request code 777. When all are already
                    // granted, the flow goes straight to the default-dialer prompt. Below API 23
                    // neither branch runs, so the chain stops here.
                    if (Build.VERSION.SDK_INT >= 23 && !maybeNeedGrantedList.isEmpty()) {
                        // Any Throwable from the request is swallowed, and the chain then waits
                        // with no result coming back.
                        try {
                            String[] permissionArray = new String[maybeNeedGrantedList.size()];
                            maybeNeedGrantedList.toArray(permissionArray);
                            ActivityCompat.requestPermissions(CallerScreenMainActivity.this, permissionArray, 777);
                        } catch (Throwable ignored) {
                        }
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        // change default dialer
                        Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                        intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
                        // The dialer prompt's result returns to onActivityResult under 2313.
                        startActivityForResult(intent, 2313);
                    }
                }
            }
        });
    }

    /**
     * Any result except code 1674 moves on to the default-dialer prompt; grantResults is not
     * inspected, so denied permissions also continue the chain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results under 1674 are left to the superclass and stop here.
        if (requestCode == 1674) {
            return;
        }
        // change default dialer
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            startActivityForResult(intent, 2313);
        }
    }

    /**
     * A 2313 result on API 23+ without overlay permission opens overlay settings (999), starts
     * polling and returns. With the permission already held, or below API 23, the 2313 result
     * falls through to finishSetup, as does any code other than 999.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (2313 == requestCode) {
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                ActivityCompat.startActivityForResult(this, intent, 999, null);
                // PermissionIntroActivity is launched 500 ms after the settings intent is fired,
                // from the scheduler rather than inline.
                TaskScheduler.schedule(500L, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CallerScreenMainActivity.this, PermissionIntroActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }
                });
                checkOverlayPermission();
                return;
            }
        }
        // The overlay settings' own result (999) is absorbed: polling calls finishSetup once it
        // sees the grant, and not at all without it.
        if (999 == requestCode) {
            return;
        }
        // For example, when the dialer prompt returns and overlays are already allowed, setup
        // finishes immediately.
        finishSetup();
    }

    // polls until the overlay permission has been granted
    private void checkOverlayPermission() {
        // This reschedules itself on the UI thread every 500 ms with no retry limit. It stops once
        // the permission is seen or the screen is finishing. Below API 23 it does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            TaskScheduler.scheduleTaskOnUiThread(500L, new Runnable() {
                @Override
                public void run() {
                    // Checked before each tick so the polling chain ends once the activity is
                    // closing.
                    if (isFinishing()) {
                        return;
                    }
                    // On grant it calls finishSetup and schedules nothing more; otherwise it
                    // recurses, which queues the next 500 ms tick.
                    if (Settings.canDrawOverlays(getBaseContext())) {
                        finishSetup();
                    } else {
                        checkOverlayPermission();
                    }
                }
            });
        }
    }

    /**
     * Reloads the banner only while the activity is not finishing and the server flag
     * "active_status" is true, with the inherited resumed value as the default. Once either check
     * fails, nothing reschedules the task and the loop stops.
     */
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && AdConfig.getServerConfig("active_status", resumed)) {
                loadBannerAd();
            }
        }
    };

    /**
     * Each call builds a new NativeAdContainer over the window's decor view, gives it the
     * candidate keys and starts loading, then queues the next refresh.
     */
    private void loadBannerAd() {
        NativeAdContainer nativeAdContainer = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener() {
            @Override
            public int getLayoutResId() {
                return R.layout.layout_facebook_banner_res_old;
            }

            @Override
            public void onAdLoaded(String platform) {
                super.onAdLoaded(platform);
                // The timestamp is written when an ad loads; the click callback only defers to the
                // base listener.
                Prefs.setLong("last_time_click_ad", System.currentTimeMillis());
            }

            @Override
            public void onAdClick(String platform) {
                super.onAdClick(platform);
            }
        });
        // Built in order: the first Facebook key only when enabled for "CFLS", then the other
        // three always, so the list has three or four entries.
        ArrayList<AdKey> adKeyList = new ArrayList<>();
        if (AdConfig.getFacebookEnabled("CFLS", true)) {
            adKeyList.add(new AdKey("facebook", "CFLS", "FACEBOOK_PLACEMENT_ID"));
        }
        adKeyList.add(new AdKey("facebook", "CFAPEV", "FACEBOOK_PLACEMENT_ID"));
        adKeyList.add(new AdKey("admob", "CFLS", "ADMOB_BANNER_AD_UNIT_ID"));
        adKeyList.add(new AdKey("mopub", "CFLS", ""));
        nativeAdContainer.setAds(adKeyList);
        nativeAdContainer.setBanner(true);
        nativeAdContainer.startLoading();
        // The server value defaults to 30000 ms, a banner refresh every 30 seconds.
        TaskScheduler.scheduleTaskOnUiThread(AdConfig.getServerConfig("ad_ref_interval", 30000), adRefreshTask);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Restarts the answer-button animation on every resume, since the view animation does not
        // survive pausing.
        startAnswerAnimation();
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        // The online theme plays inside raltaRaFragment, so the local player is started only for
        // the built-in themes.
        if (!"online".equals(Prefs.getString("selected_flash", "iphone"))) {
            // The player is rebuilt on each resume because onPause stops it.
            startPlayback();
        }
    }

    /**
     * Looks up the views, shows the saved switch state and wires the theme rows. It then adds the
     * online fragment, shows the one-time video overlay and selects the saved theme, and finally
     * hides the fragment unless the saved theme is online.
     */
    private void initViews() {
        switchButton = (ImageView) findViewById(R.id.iv_switch);
        callPhotoView = (ImageView) findViewById(R.id.iv_call_photo);
        if (Prefs.getBoolean("caller_screen_enabled", false)) {
            switchButton.setImageResource(R.drawable.ic_switch_on);
        } else {
            switchButton.setImageResource(R.drawable.ic_switch_off);
        }
        movieView = (MovieView) findViewById(R.id.movie_view);
        flashLedView = (FlashLedView) findViewById(R.id.flash_led_view);
        answerButton = (ImageView) findViewById(R.id.iv_call_answer);
        snapshotView = (ImageView) findViewById(R.id.snapshot);
        flashHeartView = (ParticleAnimationLayout) findViewById(R.id.flash_heart_view);
        surfaceView = (SurfaceView) findViewById(R.id.video_view);
        controlContainer = findViewById(R.id.control_container);
        soundIcon = (ImageView) findViewById(R.id.sound_iv);
        flashIcon = (ImageView) findViewById(R.id.flash_iv);
        themeMoreLayout = findViewById(R.id.layout_call_theme_more);
        titleLayout = findViewById(R.id.layout_title);
        theme1Layout = findViewById(R.id.layout_call_theme_1);
        theme2Layout = findViewById(R.id.layout_call_theme_2);
        theme3Layout = findViewById(R.id.layout_call_theme_3);
        theme4Layout = findViewById(R.id.layout_call_theme_4);
        theme1Layout.setOnClickListener(themeClickListener);
        theme2Layout.setOnClickListener(themeClickListener);
        theme3Layout.setOnClickListener(themeClickListener);
        theme4Layout.setOnClickListener(themeClickListener);
        themeMoreButton = findViewById(R.id.btn_thme_more);
        // ACTION_DOWN plays the zoom animation and ACTION_UP selects the "more" id, which
        // selectTheme handles as the online theme; returning true consumes every event, so no
        // click listener on this row would fire.
        themeMoreLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        themeMoreButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_btn));
                        break;
                    case MotionEvent.ACTION_UP:
                        selectTheme(R.id.layout_call_theme_more);
                        break;
                }
                return true;
            }
        });
        String selected = Prefs.getString("selected_flash", "iphone");
        raltaRaFragment = new RaltaRaMainFragment();
        raltaRaFragment.isCallerMainActivity();
        raltaRaFragment.bind(this);
        // The fragment must be added before selectTheme runs, because its online branch shows the
        // fragment and the other branches hide it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, raltaRaFragment).commit();
        // The flag defaults to true and is cleared before the overlay appears, so the video
        // overlay shows only on the first visit.
        if (Prefs.getBoolean("ste=qcs", true)) {
            Prefs.setBoolean("ste=qcs", false);
            setupVideoView();
        }
        // Note the mapping: theme 3 is "shining" and theme 4 is "deepLove". "online" matches no
        // branch, so no built-in theme is selected, and any unknown value leaves none selected
        // either.
        if (selected.equals("monkey")) {
            selectTheme(R.id.layout_call_theme_1);
        } else if (selected.equals("iphone")) {
            selectTheme(R.id.layout_call_theme_2);
        } else if (selected.equals("deepLove")) {
            selectTheme(R.id.layout_call_theme_4);
        } else if (selected.equals("shining")) {
            selectTheme(R.id.layout_call_theme_3);
        }
        // Built-in or unknown values hide the fragment; online keeps it visible and hides the
        // title bar.
        if (!"online".equals(selected)) {
            getSupportFragmentManager().beginTransaction().hide(raltaRaFragment).commit();
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an overlay with a looping bundled video. Its "like" button closes the overlay and
     * starts theme playback, and while the overlay stays visible, startPlayback's prepared
     * callback does not start the player.
     */
    private void setupVideoView() {
        findViewById(R.id.layout_video).setVisibility(View.VISIBLE);
        // The empty listener makes the overlay clickable, so taps are consumed instead of reaching
        // the views beneath.
        findViewById(R.id.layout_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the theme player, not the overlay video; the video view is only hidden
                // before playback restarts.
                DeviceUtils.safeStopMediaPlayer(mediaPlayer);
                findViewById(R.id.layout_video).setVisibility(View.GONE);
                findViewById(R.id.raltara_video_view).setVisibility(View.GONE);
                startPlayback();
            }
        });
        videoView = (VideoView) findViewById(R.id.raltara_video_view);
        // Addresses the bundled raw resource through an android.resource URI built from package
        // name and resource id.
        Uri uri = Uri.parse("android.resource://" + ApplicationLike.getInstance().getPackageName() + "/" + R.raw.ad);
        videoView.setVideoURI(uri);
        // The width is the screen width less 64 dp; on a 1080 px screen where 64 dp converts to
        // 192 px it comes to 888 px.
        videoView.getLayoutParams().width = SystemUtils.getScreenWidth() - SystemUtils.dp2Px(64);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    // Looping is set once the player is prepared; a failure is printed and the
                    // video still plays once.
                    mediaPlayer.setLooping(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        videoView.start();
    }

    /**
     * Shows exactly one of four displays, testing photoMode, then movieMode, then heartMode, with
     * the first true one winning and the LED view as the fallback. Each branch stops the
     * animations it does not use and hides the other views.
     */
    private void showFlashState(FlashState flashState) {
        findViewById(R.id.layout_caller).setVisibility(View.VISIBLE);
        if (flashState.photoMode) {
            flashLedView.setVisibility(View.INVISIBLE);
            flashHeartView.setVisibility(View.INVISIBLE);
            movieView.setVisibility(View.INVISIBLE);
            surfaceView.setVisibility(View.VISIBLE);
            flashLedView.stopAnim();
            // A random bundled photo stands in for the caller's picture.
            callPhotoView.setImageResource(RandomPhotoProvider.randomGetPhoto());
            flashHeartView.stopAnim();
            // The only branch that sets ringtoneResId and starts the media player.
            ringtoneResId = flashState.resId;
            startPlayback();
        } else if (flashState.movieMode) {
            flashLedView.stopAnim();
            flashHeartView.stopAnim();
            movieView.setMovieResource(flashState.resId);
            surfaceView.setVisibility(View.INVISIBLE);
            flashLedView.setVisibility(View.INVISIBLE);
            flashHeartView.setVisibility(View.INVISIBLE);
            movieView.setVisibility(View.VISIBLE);
        } else if (flashState.heartMode) {
            // flashType 5 selects the flower drawable, and any other value the love drawable.
            if (flashState.flashType == 5) {
                flashHeartView.setAnimView(R.drawable.ic_anim_floower);
            } else {
                flashHeartView.setAnimView(R.drawable.ico_anim_love);
            }
            flashLedView.stopAnim();
            flashHeartView.startAnim();
            surfaceView.setVisibility(View.INVISIBLE);
            movieView.setVisibility(View.INVISIBLE);
            flashLedView.setVisibility(View.INVISIBLE);
            flashHeartView.setVisibility(View.VISIBLE);
        } else {
            // The LED branch passes flashType to the LED view before starting its animation.
            flashLedView.setFlashType(flashState.flashType);
            flashHeartView.stopAnim();
            flashLedView.startAnim();
            surfaceView.setVisibility(View.INVISIBLE);
            flashHeartView.setVisibility(View.INVISIBLE);
            movieView.setVisibility(View.INVISIBLE);
            flashLedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops and releases any previous player, then builds a new one on the resource in
     * ringtoneResId and makes the surface visible and transparent. prepare() blocks until ready;
     * any exception along the way is printed and ignored.
     */
    private void startPlayback() {
        try {
            if (mediaPlayer != null) {
                DeviceUtils.safeStopMediaPlayer(mediaPlayer);
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("android.resource://" + getPackageName() + "/" + ringtoneResId));
            surfaceHolder = surfaceView.getHolder();
            surfaceView.setVisibility(View.VISIBLE);
            surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            surfaceView.setBackgroundColor(Color.parseColor("#00000000"));
            surfaceHolder.addCallback(surfaceCallback);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.seekTo(0);
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        mp.setDisplay(surfaceHolder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Holds back the start while the first-run video overlay is visible; the
                    // overlay's like button, or onPause hiding the video, lets a later call start
                    // it.
                    if (videoView == null || videoView.getVisibility() != View.VISIBLE) {
                        DeviceUtils.safeStartMediaPlayer(mp);
                    }
                    AudioManager audioManager = (AudioManager) ApplicationLike.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    float currentVolume = 0;
                    if (audioManager != null) {
                        // The music-stream volume is handed to SoundToggleListener and stays 0
                        // when no AudioManager is returned.
                        currentVolume = DeviceUtils.musicStreamVolume(audioManager);
                    }
                    soundIcon.setOnClickListener(new SoundToggleListener(CallerScreenMainActivity.this, mp, currentVolume, soundIcon));
                    flashIcon.setOnClickListener(new FlashToggleListener(CallerScreenMainActivity.this, flashIcon));
                    // AdMetadata is posted only when the camera permission check passes and the
                    // flash preference (default false) is on.
                    if ((DeviceUtils.checkPermissionCamera(getBaseContext(), 0) && Prefs.getBoolean("call_flash_enabled", false))) {
                        EventBus.getDefault().post(new AdMetadata());
                    }
                    // Sound defaults to on; when it is off, volume 0 on both channels mutes the
                    // player without stopping the video.
                    if (!Prefs.getBoolean("call_sound_enabled", true)) {
                        mp.setVolume(0, 0);
                    }
                }
            });
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects the current player to the surface's lifecycle, attaching the display on creation
     * and stopping and releasing the player on destruction; exceptions are printed on creation and
     * ignored on destruction.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // The surface can appear after preparation, so the display is attached here as
                // well as in the prepared callback.
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            try {
                mediaPlayer.setDisplay(null);
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    private void startAnswerAnimation() {
        Animation animation = AnimationUtils.loadAnimation(ApplicationLike.getInstance(), R.anim.answer_button_anim);
        answerButton.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // On first launch it opens the "MAIN" activity with NEW_TASK and CLEAR_TOP; otherwise the
        // helper handles the return. In both cases super then finishes this screen.
        if (getIntent().hasExtra("first_launch")) {
            Intent intent = new Intent(CallerScreenMainActivity.this, DeviceUtils.getActivityClazz("MAIN"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            DeviceUtils.backToMainActivity(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback, and releasing the wake lock here matches the acquire in onPostResume.
        DeviceUtils.safeStopMediaPlayer(mediaPlayer);
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (videoView != null) {
            // Pausing and hiding the first-run video means the next prepared callback no longer
            // holds back playback.
            videoView.pause();
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the same CallActionEvent that the online branch of selectTheme posts.
        EventBus.getDefault().post(new CallActionEvent());
    }

    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectTheme(view.getId());
        }
    };

    /**
     * Reopens this screen when notification permission is reported, unless it is finishing or
     * CallerPreviewActivity.active is set.
     */
    public void onEventMainThread(NotificationPermissionEvent event) {
        if (!isFinishing() && !CallerPreviewActivity.active) {
            startActivity(new Intent(CallerScreenMainActivity.this, CallerScreenMainActivity.class));
        }
    }

    /**
     * Ends the enable chain: hides the permission layout, stores the switch as enabled and, for
     * Facebook receivers, logs the selected theme. It then opens the "RST" activity with
     * RESULT_PARAM 102 and FROM 0, passing first_launch on when this screen received it.
     */
    private void finishSetup() {
        findViewById(R.id.layout_permission).setVisibility(View.GONE);
        Prefs.setBoolean("caller_screen_enabled", true);
        if (Prefs.isFacebookReceiver()) {
            AnalyticsEvents.sendParamEvent("选择的来电秀", Prefs.getString("selected_flash", ""));
        }
        Intent intent = new Intent(CallerScreenMainActivity.this, DeviceUtils.getActivityClazz("RST"));
        intent.putExtra("RESULT_PARAM", 102);
        intent.putExtra("FROM", 0);
        if (getIntent().hasExtra("first_launch")) {
            intent.putExtra("first_launch", true);
        }
        startActivity(intent);
    }

    /**
     * Clears all four highlights, shows the controls and refreshes the sound and flash icons. It
     * then highlights the chosen row, renders its FlashState, saves the name and logs the click.
     */
    private void selectTheme(int id) {
        theme1Layout.setBackgroundResource(R.color.black);
        theme2Layout.setBackgroundResource(R.color.black);
        theme3Layout.setBackgroundResource(R.color.black);
        theme4Layout.setBackgroundResource(R.color.black);
        onlineMode = false;
        ViewUtils.setViewVisible(controlContainer);
        DeviceUtils.initSoundIv(this, soundIcon);
        DeviceUtils.initFlashIv(this, flashIcon);
        // Any id other than the four theme rows, such as the "more" row, falls to the online
        // branch.
        if (id == R.id.layout_call_theme_1) {
            theme1Layout.setBackgroundResource(R.color.color_FF2B2B2B);
            showFlashState(new FlashState(-2, "monkey", R.drawable.pikaqiu, R.raw.chipset));
            Prefs.setString("selected_flash", "monkey");
            AnalyticsEvents.sendParamEvent("FLASH CLICK >>>", "monkey");
        } else if (id == R.id.layout_call_theme_2) {
            theme2Layout.setBackgroundResource(R.color.color_FF2B2B2B);
            showFlashState(new FlashState(-2, "iphone", R.drawable.iphone, R.raw.rotate));
            Prefs.setString("selected_flash", "iphone");
            AnalyticsEvents.sendParamEvent("FLASH CLICK >>>", "iphone");
        } else if (id == R.id.layout_call_theme_3) {
            theme3Layout.setBackgroundResource(R.color.color_FF2B2B2B);
            showFlashState(new FlashState(-2, "shining", R.drawable.shining, R.raw.shining));
            Prefs.setString("selected_flash", "shining");
            AnalyticsEvents.sendParamEvent("FLASH CLICK >>>", "shining");
        } else if (id == R.id.layout_call_theme_4) {
            theme4Layout.setBackgroundResource(R.color.color_FF2B2B2B);
            showFlashState(new FlashState(-2, "deepLove", R.drawable.deeplove, R.raw.deeplove));
            Prefs.setString("selected_flash", "deepLove");
            AnalyticsEvents.sendParamEvent("FLASH CLICK >>>", "deepLove");
        } else {
            // The online branch hides the controls, stops local playback and shows the fragment in
            // place of the title.
            ViewUtils.setViewGone(controlContainer);
            EventBus.getDefault().post(new CallActionEvent());
            onlineMode = true;
            DeviceUtils.safeStopMediaPlayer(mediaPlayer);
            try {
                titleLayout.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().show(raltaRaFragment).commit();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            AnalyticsEvents.sendParamEvent("FLASH CLICK >>>", "online");
            // Returns early so the hide below does not undo the show just committed.
            return;
        }

        // Built-in themes end by restoring the title and hiding the online fragment.
        if (raltaRaFragment != null) {
            titleLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().hide(raltaRaFragment).commit();
        }
    }

}
