/*
 * Shows wallpaper themes from one category in two places: a center-locked pager of landscape
 * themes and a grid of up to nine of the same themes. The selected pager page drives a blurred
 * background and, for downloaded video themes, a muted looping preview. onCreate builds the views
 * and reads an optional theme_id. onEventAsync then fills pagerThemes and posts setupPager and
 * setupGrid, which both read that list. Pager, grid cells and the download button all open a
 * preview activity with the chosen theme_id, and a native ad container reloads on a timer while
 * the activity is resumed.
 */
package brivanor.system.theme;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import brivanor.system.progress.ProgressBase;
import brivanor.system.wallpaper.ResourceIds;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.commercial.InterstitialAdManager;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.DateUtils2;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists wallpaper themes in a center-locked pager and a preview grid.
 */
public class ThemeListActivity extends AbstractActivity {

    /**
     * Landscape themes of the chosen category, filled by onEventAsync; the pager adapter, the grid
     * and the download button all read it.
     */
    private List<ThemeInfo> pagerThemes = new ArrayList<>();
    /**
     * Replaced in setupGrid by a subList view over the first nine pagerThemes, so it reads through
     * to that list rather than holding a copy.
     */
    private List<ThemeInfo> gridThemes = new ArrayList<>();

    private CenterViewPager themeViewPager;
    private GridView gridView;
    private ThemePagerAdapter pagerAdapter;
    private ListAdapter gridAdapter;
    private LayoutInflater layoutInflater;
    private TextView downloadButton;
    /**
     * Public static flag, true from onPostResume until onPause or onDestroy, readable by other
     * classes.
     */
    public static boolean sAlive = false;
    private TextView percentText;
    private ProgressBar progressBar;

    private ImageView backgroundBlurView;

    /**
     * Holder of the surface the current preview player draws on; VideoSurfaceCallback compares
     * against it to ignore other pages' surfaces.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * At most one preview player at a time: startPreviewVideo releases the old one before creating
     * the next.
     */
    private MediaPlayer mediaPlayer;
    private final VideoSurfaceCallback videoSurfaceCallback = new VideoSurfaceCallback();
    /**
     * Video view of the page last selected with a video theme, or null after a non-video page is
     * selected.
     */
    private SurfaceView previewVideoView;
    private ScrollView scrollView;

    /**
     * Theme id from the intent extra theme_id; stays null when the extra is absent.
     */
    private String themeId;
    /**
     * Grid cell heights derived from screen width in initViews: the short one for portrait themes,
     * the tall one for all others.
     */
    private int shortItemHeight;
    private int tallItemHeight;
    /**
     * Repeats forever once started, so it is kept for cancelling in onDestroy and in the guide's
     * click handler.
     */
    private ValueAnimator guideAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        registerEventBus();

        // initViews runs first so the pager, grid and title views exist before the runnable posted
        // by onEventAsync fills them.
        initViews();
        if (getIntent().hasExtra("theme_id")) {
            themeId = getIntent().getStringExtra("theme_id");
        }

        ThemeManager2.loadThemeObjectList();
        // Starts the first ad load; loadAds reschedules itself from here on.
        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sAlive = false;
        if (guideAnimator != null) {
            // The guide animator repeats forever, so without this cancel it would keep updating
            // views of a destroyed activity.
            guideAnimator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Builds pagerThemes from the category of the theme named by themeId, then hands adapter setup
     * to the UI thread through TaskScheduler, because views and adapters may only be touched
     * there.
     */
    public void onEventAsync(ThemeEvent event) {
        ThemeInfo currentTheme = ThemeManager2.getThemeObject(themeId);
        List<ThemeInfo> topThemeList = null;
        // A known theme selects its own category; otherwise the top category is shown.
        if (null != currentTheme) {
            topThemeList = ThemeManager2.getThemeCategory(currentTheme.category);
        } else {
            topThemeList = ThemeManager2.getThemeCategory("top");
        }
        if (null != topThemeList) {
            for (ThemeInfo themeInfo : topThemeList) {
                if (!themeInfo.portrait) { // filter out portrait theme.
                    pagerThemes.add(themeInfo);
                }
            }
        }
        if (!pagerThemes.isEmpty()) {
            // Moves the theme opened through "theme_id" to index 1, the item setupPager selects
            // first. Without such a theme the list keeps its order.
            if (null != currentTheme) {
                pagerThemes.remove(currentTheme);
                pagerThemes.add(1, currentTheme);
            }
        }

        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupPager();
                setupGrid();
            }
        });
    }

    /**
     * Shows the swipe guide once: the strobe_guide pref is set before the overlay appears, so the
     * guide is skipped on every later visit even if it is never tapped.
     */
    private void showStrobeGuide() {
        boolean showed = Prefs.getBoolean("strobe_guide", false);
        if (showed) {
            return ;
        }

        Prefs.setBoolean("strobe_guide", true);

        final LinearLayout strobeGuideLayout = (LinearLayout) findViewById(R.id.layout_stobe);
        strobeGuideLayout.setVisibility(View.VISIBLE);
        final View fingerUp = findViewById(R.id.finger_up);
        final View arrowLeft = findViewById(R.id.arrow_left);
        final View arrowRight = findViewById(R.id.arrow_right);

        // Each 1500 ms cycle moves the value 0, 1, 0, -1, 0 at constant speed. At 1 the finger
        // sits 80 px right, with left arrow alpha 0.5 - 0.3 = 0.2 and right arrow 0.8; at -1 it
        // sits 80 px left and the alphas swap.
        guideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f, -1.0f, 0.0f);
        guideAnimator.setDuration(1500);
        guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimator.setInterpolator(new LinearInterpolator());
        guideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                fingerUp.setTranslationX(80.0f * value);
                arrowLeft.setAlpha(0.5f - (0.3f * value));
                arrowRight.setAlpha(0.5f + (0.3f * value));
            }
        });

        guideAnimator.start();

        // set guide layout click listener.
        strobeGuideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping anywhere on the overlay stops the animation and hides it; nothing else
                // in this class dismisses it.
                guideAnimator.cancel();
                strobeGuideLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        // Example at width 1080 px with 12dp = 36 px: (1080-36)*0.88/3 = 306 px here, and
        // (1080-36)*1.34/3 = 466 px for tallItemHeight.
        shortItemHeight = (int) (((SystemUtils.getScreenWidth() - SystemUtils.dp2Px(12)) * 0.88f) / 3);
        tallItemHeight = (int) (((SystemUtils.getScreenWidth() - SystemUtils.dp2Px(12)) * 1.34f) / 3);
        DeviceUtils.setStatusBarDark(getWindow(), null);

        percentText = (TextView) findViewById(R.id.tv_percent);

        downloadButton = (TextView) findViewById(R.id.tv_download);
        downloadButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.layout_progress);

        backgroundBlurView = (ImageView) findViewById(R.id.background_blur);
        themeViewPager = (CenterViewPager) findViewById(R.id.theme_viewpager);
        themeViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        themeViewPager.setOffscreenPageLimit(3);

        gridView = (GridView) findViewById(R.id.gridview);
        layoutInflater = getLayoutInflater();

        final View titleView = findViewById(R.id.layout_title);
        // Top padding equal to the status bar height keeps the title content below the status bar.
        titleView.setPadding(0, SystemUtils.getStatusBarHeight(getApplicationContext()), 0, 0);
        scrollView = (ScrollView) findViewById(R.id.layout_scrollview);
        final int scrollThreshold = SystemUtils.dp2Px(64);
        // The scroll-change listener exists only from Android M, so on older versions the title
        // background stays as the layout sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fades the title from transparent to white over the first 64dp of scrolling,
                    // with alpha and grey level rising together. With 64dp = 192 px, scrollY 96
                    // gives 96 / 192 * 255 = 127.5, cast to 127 for alpha, red, green and blue.
                    if (scrollY <= 0) {
                        titleView.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    } else if (scrollY > 0 && scrollY <= scrollThreshold) {
                        float percent = ((float) scrollY / scrollThreshold) * 255;
                        titleView.setBackgroundColor(Color.argb((int) percent, (int) percent, (int) percent, (int) percent));
                    } else {
                        titleView.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                }
            });
        }

        // set return.
        findViewById(R.id.layout_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String adId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
                InterstitialAdManager adManager = InterstitialAdManager.INSTANCE;
                // The interstitial is shown only when canShow allows it; the activity finishes
                // either way.
                if (adManager.canShow(adId)) {
                    adManager.showAd(adId, null);
                }
                finish();
            }
        });

    }

    /**
     * Runs after pagerThemes is filled; it selects index 1, where onEventAsync placed the theme
     * opened by id, and shows the swipe guide once the pager exists.
     */
    private void setupPager() {
        pagerAdapter = new ThemePagerAdapter(this, pagerThemes);
        themeViewPager.setAdapter(pagerAdapter);
        themeViewPager.enableCenterLockOfChilds();
        themeViewPager.setOnPageChangeListener(new CenterViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // called repeatly.
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection refreshes the background and the video preview, and the single
                // shared player means only the selected page plays.
                updatePreview(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (!pagerThemes.isEmpty()) {
            updatePreview(1);
            themeViewPager.setCurrentItem(1, true);
        }

        showStrobeGuide();
    }

    /**
     * Sets the blurred background for every theme. For video themes (subtype 2) it shows the
     * page's still image while the clip is not downloaded, and otherwise plays the clip inside
     * that page.
     */
    private void updatePreview(int position) {
        ThemeInfo theme = pagerThemes.get(position);
        ThemeImageLoader.setBackgroundBlur(theme, this, backgroundBlurView);

        if (theme.subtype == 2) {
            View pagerView = pagerAdapter.getPagerView(theme.themeId);
            // If the adapter has no view for this theme id, the video part is skipped and the
            // current player is left as it is.
            if (pagerView == null) {
                return ;
            }
            // Stops the previous page's clip before this page's view becomes the target.
            DeviceUtils.safeStopMediaPlayer(mediaPlayer);
            previewVideoView = (SurfaceView) pagerView.findViewById(R.id.preview_video_view);
            previewVideoView.setTag(position);

            ImageView imageView = (ImageView) pagerView.findViewById(R.id.theme_image);
            if (!ThemeManager2.isThemeDownload(theme, this)) {
                imageView.setVisibility(View.VISIBLE);
                previewVideoView.setVisibility(View.GONE);
            } else {
                startPreviewVideo(theme);
            }
        } else {
            previewVideoView = null;
        }
    }

    /**
     * Builds a fresh muted, looping player for a downloaded video theme and prepares it with the
     * blocking prepare call on the calling thread. The display is attached either here or later
     * from surfaceCreated; only remote themes get a data source in this method.
     */
    private void startPreviewVideo(ThemeInfo theme) {
        if (previewVideoView != null) {
            previewVideoView.setVisibility(View.VISIBLE);

            // Releasing before replacing keeps a single native player alive across page changes.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            if (theme.isRemote) {
                File file = ThemeManager.getThemeVideo(theme, getApplicationContext());
                Uri uri = Uri.fromFile(file);
                try {
                    mediaPlayer.setDataSource(uri.getPath());
                    surfaceHolder = previewVideoView.getHolder();
                    // The transparent format and background let the page's image show through
                    // until video frames are drawn.
                    previewVideoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                    previewVideoView.setBackgroundColor(Color.parseColor("#00000000"));
                    // The display is attached in VideoSurfaceCallback.surfaceCreated, once the
                    // surface exists, or here when the page's surface is already there.
                    surfaceHolder.addCallback(videoSurfaceCallback);
                    if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                        mediaPlayer.setDisplay(surfaceHolder);
                    }
                    // Volume 0 on both channels mutes the preview.
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.seekTo(0);
                        }
                    });
                    // Once prepared, the clip is rewound to 0 and started through
                    // DeviceUtils.safeStartMediaPlayer.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.seekTo(0);
                            DeviceUtils.safeStartMediaPlayer(mp);
                        }
                    });
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An unreadable video leaves the page's still image showing, as before its download.
                    previewVideoView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Takes at most the first nine pager themes: 12 themes give 9 cells, and 4 give 4. subList
     * returns a live view, so the grid reads through to pagerThemes.
     */
    private void setupGrid() {
        try {
            gridThemes = pagerThemes.subList(0, Math.min(pagerThemes.size(), 9)); // max for 9.
        } catch (Exception e) {
            gridThemes = new ArrayList<>();
        }

        gridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return gridThemes.size();
            }

            @Override
            public Object getItem(int position) {
                return gridThemes.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a fresh cell; convertView is replaced rather than reused.
                if (layoutInflater != null) {
                    convertView = layoutInflater.inflate(R.layout.layout_theme_list_item, null);
                    ImageView imageView = (ImageView) convertView.findViewById(R.id.theme_snapshot);

                    ThemeInfo theme = gridThemes.get(position);
                    // Portrait themes get the short height and all others the tall one; the height
                    // is set again below, together with the foreground overlay.
                    if (theme.portrait) {
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = shortItemHeight;
                        imageView.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = tallItemHeight;
                        imageView.setLayoutParams(layoutParams);
                    }

                    // Remote themes load their snapshot through ThemeImageLoader; local ones use
                    // the bundled snapshotResId.
                    if (theme.isRemote) {
                        ThemeImageLoader.setRemoteImageView(imageView, theme, ThemeListActivity.this);
                    } else {
                        imageView.setImageResource(theme.snapshotResId);
                    }

                    ImageView typeView = (ImageView) convertView.findViewById(R.id.theme_type);
                    // Badge by subtype: 1 image, 2 video, 3 gdx; any other value leaves the
                    // layout's default badge.
                    switch (theme.subtype) {
                        case 1:
                            typeView.setImageResource(R.drawable.image);
                            break;
                        case 2:
                            typeView.setImageResource(R.drawable.video);
                            break;
                        case 3:
                            typeView.setImageResource(R.drawable.gdx);
                            break;
                    }

                    View foregroundView = convertView.findViewById(R.id.preview_foreground);
                    View timeLayout = convertView.findViewById(R.id.layout_time);
                    View searchLayout = convertView.findViewById(R.id.layout_foreground_search);
                    TextView timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
                    TextView dateTextView = (TextView) convertView.findViewById(R.id.tv_date);
                    TextView weekTextView = (TextView) convertView.findViewById(R.id.tv_week);

                    // The overlay shows the time as HH:mm from when the cell is built, plus month,
                    // day of month and weekday; nothing refreshes it afterwards.
                    long time = System.currentTimeMillis();
                    timeTextView.setText(DateUtils2.formatTimeWithStyle(time, "HH:mm"));
                    String weekStr = DateUtils2.getWeekString();
                    String monthStr = DateUtils2.getMonthString();
                    String dayStr = DateUtils2.getDayInMonth(time) + ResourceUtils.getString(ResourceIds.Strings.empty_string);
                    dateTextView.setText(monthStr + " " + dayStr);
                    weekTextView.setText(weekStr);

                    // Portrait cells push the search overlay down 20dp and show only one of the
                    // search and clock overlays, picked by DeviceUtils.isRandomHit(50) each time
                    // the cell is built.
                    if (theme.portrait) {
                        imageView.getLayoutParams().height = shortItemHeight;
                        foregroundView.getLayoutParams().height = shortItemHeight;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
                        params.topMargin = SystemUtils.dp2Px(20);
                        if (DeviceUtils.isRandomHit(50)) {
                            searchLayout.setVisibility(View.GONE);
                        } else {
                            timeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.getLayoutParams().height = tallItemHeight;
                        foregroundView.getLayoutParams().height = tallItemHeight;
                    }
                }

                // The listener reads the position from the view tag at click time, which is set
                // just below, and opens that grid theme's preview.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentPosition = (Integer) v.getTag();
                        ThemeInfo theme = gridThemes.get(currentPosition);
                        openThemePreview(theme);
                    }
                });

                convertView.setTag(position);
                return convertView;
            }
        };

        gridView.setAdapter(gridAdapter);
    }

    /**
     * Subtype 3 themes open GDXPreviewActivity and all others WallpaperPreviewActivity; both get
     * the theme_id extra, the same key this activity reads in onCreate.
     */
    private void openThemePreview(final ThemeInfo theme) {
        Intent intent = null;
        if (theme.subtype != 3) {
            intent = new Intent(this, WallpaperPreviewActivity.class);
        } else {
            intent = new Intent(this, GDXPreviewActivity.class);
        }
        intent.putExtra("theme_id", theme.themeId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Opens the pager's current theme; an index past the end of the list falls back to the
        // first theme, and an empty list does nothing.
        if (R.id.tv_download == v.getId()) {
            int position = themeViewPager.getCurrentItem();
            if (position >= pagerThemes.size()) {
                if (!pagerThemes.isEmpty()) {
                    ThemeInfo theme = pagerThemes.get(0);
                    openThemePreview(theme);
                }
                return;
            }

            ThemeInfo theme = pagerThemes.get(position); // current
            openThemePreview(theme);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        sAlive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview while the screen is in the background; the next page selection builds
        // a new player through updatePreview.
        DeviceUtils.safeStopMediaPlayer(mediaPlayer);
        sAlive = false;
    }

    /**
     * Loads a native ad into the decor view and schedules the next reload. The Facebook key is
     * added only when AdConfig enables it for WALT, and then the container is switched to banner
     * mode; the AdMob and MoPub keys are always added.
     */
    private void loadAds() {
        NativeAdContainer container = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener(){
            @Override
            public void onAdLoaded(String placement) {
                super.onAdLoaded(placement);
            }
        });
        ArrayList<AdKey> list = new ArrayList<AdKey>();

        if (AdConfig.getFacebookEnabled("WALT", true)) {
            list.add(new AdKey("facebook", "WALT", "YOUR_FACEBOOK_PLACEMENT_ID"));
            container.setBanner(true);
        }
        list.add(new AdKey("admob", "WALT", "YOUR_ADMOB_NATIVE_UNIT_ID"));
        list.add(new AdKey("mopub", "WALT", ""));

        container.setAds(list);
        container.startLoading();

        // reload ads periodically while the activity stays resumed.
        TaskScheduler.scheduleTaskOnUiThread(AdConfig.getServerConfig("the_lt_ref_intv", 20000), new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && resumed) {
                    loadAds();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; DeviceUtils.backToMainActivity then returns to the
        // main screen.
        super.onBackPressed();
        DeviceUtils.backToMainActivity(this);
    }

    public void onEventMainThread(WallpaperChangedEvent event) {
        // Closes the list once a wallpaper change event arrives.
        finish();
    }

    public void onEventMainThread(ProgressBase event) {
        // do nothing
    }

    /**
     * Attaches the current preview player to a page surface when that surface is created, and
     * stops and releases the player when the tracked surface is destroyed.
     */
    private class VideoSurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Uses whichever player mediaPlayer holds when the surface appears; failures are
                // only logged.
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // do nothing.
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // An earlier page's surface going away leaves the current page's player alone.
            if (holder != surfaceHolder) {
                return;
            }
            try {
                mediaPlayer.setDisplay(null);
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

}
