/*
 * Runs a lock screen shown over the keyguard: a two-page ViewPager (an empty page at index 0, the
 * lock page at index 1) sits on top of a themed background. On each post-resume, applyTheme fills
 * that background with a still image, a looping video, a GDX scene or the system wallpaper. A
 * blurred copy of a still background fades in as the pager scrolls. Selecting page 0 finishes the
 * activity and posts a CoverStateEvent. finish and onDestroy both run releaseResources, which
 * stops media, destroys the renderer and unregisters from EventBus.
 */
package brivanor.system.theme;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.GDXActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import brivanor.system.theme.ThemeResources.IdResources;
import brivanor.system.wallpaper.ResourceIds;
import brivanor.system.wallpaper.activity.EmptyViewPage;
import brivanor.system.wallpaper.activity.ViewPage;
import brivanor.system.wallpaper.broadcast.events.CoverStateEvent;
import brivanor.system.wallpaper.broadcast.events.HomeKeyEvent;
import brivanor.system.wallpaper.broadcast.events.ScreenOffEvent;
import brivanor.system.wallpaper.model.PopupCloseEvent;
import brivanor.system.wallpaper.config.DebugConfig;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.AnalyticsEvents;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.SystemUtils;
import brivanor.system.wallpaper.util.ViewUtils;
import brivanor.system.wallpaper.viewpage.ViewPageAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class PandaLockScreenActivity extends GDXActivity {
    private ViewPager viewPager;
    private ArrayList<ViewPage> pages;
    private ViewPageAdapter pagerAdapter;
    /**
     * Index of the page treated as shown; starts at 0, selectPage compares against it to skip
     * repeated selections, and onResume resumes this page.
     */
    private int currentPage;
    /**
     * Page that updatePageVisibility hides next; copied from currentPage, or 0 when currentPage is
     * -1.
     */
    private int previousPage;

    private ImageView wallpaperImage;
    private ImageView blurImage;
    private ThemeInfo theme;

    /**
     * Public static flag set true in onCreate and onPostResume and cleared in releaseResources and
     * finish, readable without a reference to the instance.
     */
    public static boolean sAlive;

    private MediaPlayer mediaPlayer;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private GdxRenderer gdxRenderer;
    private ViewGroup rootLayout;
    private RelativeLayout surfaceContainer;
    /**
     * Public static flag; the only write here sets it false after the layout inflates.
     */
    public static boolean sViewable;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marked alive before the call check, so the flag is set even when the activity finishes
        // at once; finish then clears it through releaseResources.
        sAlive = true;

        // No lock screen during a call; returning here skips layout, views and event registration.
        if (DeviceUtils.isCalling()) {
            finish();
            return;
        }

        // The window flags are added in finally, so the window still shows over the keyguard when
        // inflating the layout throws.
        try {
            setContentView(ThemeResources.LayoutResources.layout_wallpaper_lock_screen);
            // Stored for the findViewById override below, which searches only inside this view;
            // every later lookup depends on this assignment.
            rootLayout = super.findViewById(ThemeResources.IdResources.layout_root);
            sViewable = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            // Show above the keyguard and dismiss it
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // Waking the screen is opt-out: a missing screen_status extra counts as true, so only
            // an explicit false leaves the screen state alone.
            if (getIntent().getBooleanExtra("screen_status", true)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        }
        initViews();
        // Guarded so an activity that is already registered is not registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sAlive = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied each time focus returns so the bars stay hidden;
        // IMMERSIVE_STICKY lets a swipe reveal them only briefly.
        if (hasFocus) {
            //隐藏系统虚拟按键
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap. Opaque drawables get RGB_565 at
     * 2 bytes per pixel and others ARGB_8888 at 4, so an opaque 1080x1920 wallpaper needs about 4
     * MB instead of 8 MB. A drawable with no intrinsic size reports -1, which createBitmap rejects
     * by throwing; loadSystemWallpaper catches that.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Unblurred background from the image theme or the system wallpaper; the source for the blur.
     */
    private Bitmap wallpaperBitmap;
    /**
     * Set once by the Glide callback; while non-null, loadBlurredWallpaper does nothing, so later
     * background changes keep the first blur.
     */
    private Bitmap blurBitmap;

    /**
     * Shows the system wallpaper at its natural size, centered, then starts the blur. The view is
     * made visible first, so with a null drawable or a swallowed exception it stays visible with
     * whatever it already held.
     */
    private void loadSystemWallpaper(final ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        try {
            Drawable drawable = WallpaperManager.getInstance(this).getDrawable();
            if(drawable != null) {
                wallpaperBitmap = drawableToBitmap(drawable);
                CenteredBitmapDrawable bitmapDrawable = new CenteredBitmapDrawable();
                bitmapDrawable.setBitmap(wallpaperBitmap);
                imageView.setImageDrawable(bitmapDrawable);
                loadBlurredWallpaper();
            }
            return;
        } catch (Exception e) {

        }
    }

    /**
     * Blurs wallpaperBitmap asynchronously: it is encoded to bytes and sent through Glide with a
     * radius-100 BlurTransformation. The result lands on blurImage, whose alpha onPageScrolled
     * drives.
     */
    private void loadBlurredWallpaper( ) {
        if(wallpaperBitmap != null && blurBitmap == null) {
            Glide.with(getContext())
                    .load(ViewUtils.bitmapToByte(wallpaperBitmap))
                    .asBitmap()
                    .transform(new BlurTransformation(getContext(), 100f))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Glide delivers the target on the main thread, so the view can be
                            // touched directly.
                            blurBitmap = resource;
                            blurImage.setVisibility(View.VISIBLE);
                            blurImage.setImageBitmap(blurBitmap);
                        }
                    });
        }
    }

    /**
     * Picks the background from the saved real_theme_id preference. An empty id, or an id with no
     * ThemeInfo, falls back to the system wallpaper. Otherwise subtype 1 decodes the theme's HD
     * image, 2 plays its video, and 3 starts a GDX scene from the 3D root plus the id. Any other
     * subtype draws nothing. Runs on every onPostResume.
     */
    private void applyTheme() {
        String realThemeId = Prefs.getString("real_theme_id", "");
        if(TextUtils.isEmpty(realThemeId)) {
            loadSystemWallpaper(wallpaperImage);
            return;
        }
        theme = ThemeManager2.getThemeObject(realThemeId);
        if (theme == null) {
            loadSystemWallpaper(wallpaperImage);
        } else {
            switch (theme.subtype) {
                case 1:
                    wallpaperImage.setVisibility(View.VISIBLE);
                    wallpaperBitmap = BitmapFactory.decodeFile(ThemeManager2.getThemeHDImage(theme, this).getAbsolutePath());
                    wallpaperImage.setImageBitmap(wallpaperBitmap);
                    loadBlurredWallpaper();
                    break;
                case 2:
                    playVideoTheme(theme);
                    break;
                case 3:
                    // The renderer is built once; later resumes keep the existing scene rather
                    // than initializing GDX again.
                    if (gdxRenderer == null) {
                        gdxRenderer = new GdxRenderer(this);
                        final String themeDir = ThemeManager2.getTheme3DRoot(this) + "/" + realThemeId;
                        gdxRenderer.initialGDX(themeDir);
                        // Hands the renderer's listener to the GDX backend inherited from
                        // GDXActivity.
                        initialize(gdxRenderer.applicationListener);
                    }
                    break;
            }
        }
    }

    /**
     * Each call replaces the SurfaceView with a new one that takes its layout params. Any earlier
     * player is paused and released before a new one is built. The display is attached later in
     * SurfaceCallback.surfaceCreated.
     */
    private void playVideoTheme(ThemeInfo theme) {
        surfaceContainer.setVisibility(View.VISIBLE);
        // The old view's layout params are reused so the new SurfaceView takes the same size and
        // place in the container.
        ViewGroup.LayoutParams surfaceViewLayoutParams = surfaceView.getLayoutParams();
        surfaceContainer.removeView(surfaceView);
        surfaceView = new SurfaceView(this);
        surfaceContainer.addView(surfaceView, surfaceViewLayoutParams);
        try {
            // pause can throw when the player is not in a playable state, so it is caught on its
            // own and release still runs.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            File videoFile = ThemeManager2.getThemeVideo(theme, this);
            mediaPlayer.reset();
            // Uri.fromFile(...).getPath() yields a plain path string for setDataSource.
            mediaPlayer.setDataSource(Uri.fromFile(videoFile).getPath());
            surfaceHolder = surfaceView.getHolder();
            // A transparent surface format and background let areas without video frames show what
            // lies behind.
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            surfaceView.setBackgroundColor(Color.parseColor("#00000000"));
            surfaceHolder.addCallback(new SurfaceCallback());
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Playback starts only while the screen is on; the display itself is attached
                    // separately in SurfaceCallback.surfaceCreated.
                    if (SystemUtils.isScreenOn()) {
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // In debug builds a setup failure is rethrown and crashes; otherwise it is only logged
            // and no video shows.
            if (DebugConfig.DEBUG) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Must run after rootLayout is set, since every lookup goes through the findViewById override.
     */
    private void initViews() {
        DeviceUtils.setStatusBar(getWindow(), findViewById(IdResources.status_bar));
        surfaceView = findViewById(IdResources.lock_screen_surface_view);
        surfaceContainer = findViewById(IdResources.surface_container);
        wallpaperImage = findViewById(IdResources.imageview);
        blurImage = findViewById(IdResources.blur_imageview);
        viewPager = findViewById(IdResources.viewpager);
        initViewPager();
        AnalyticsEvents.sendParamEvent("WALLPAPER >>>", "init");
    }

    /**
     * Index 0 is an empty page and index 1 the lock page; the adapter builds views by index from
     * pages. The pager opens on page 1, so swiping to page 0 unlocks. The offscreen limit equals
     * the page count, which keeps both pages alive.
     */
    protected void initViewPager() {
        pages = new ArrayList<>();
        ViewPage page = new EmptyViewPage(this, ResourceIds.Layouts.layout_empty_page, false);
        pages.add(page);
        LockScreenPage lockScreenPage = new LockScreenPage(this, ThemeResources.LayoutResources.layout_wallpaper_lock_screen_page, false);
        pages.add(lockScreenPage);


        pagerAdapter = new ViewPageAdapter(pages.size(), new ViewPageAdapter.ViewPageProvider() {
            @Override
            public View getViewPage(final int pos) {
                return pages.get(pos).getView();
            }

        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int pos) {
                // selectPage swaps visibility first. Index 0 (or anything above 2) then ends the
                // lock screen: the time is stored under qcet and the activity finishes with a
                // CoverStateEvent.
                selectPage(pos);
                if (pos != 0 && pos <= 2) {
                    if (pos == 1) {
                        currentPage = pos;
                    }
                } else {
                    Prefs.setLong("qcet", System.currentTimeMillis());
                    finishWithEvent();
                    AnalyticsEvents.sendParamEvent("SMART LOCK - >>>", "page select");
                }
            }

            @Override
            public void onPageScrolled(final int currentItem, final float offset, final int offsetPixels) {
                // Blur alpha follows the cube root of the offset, so 0.125 gives 0.5 and 0.008
                // gives 0.2; the blur comes in strongly early in the drag. Only reported positions
                // 1 and 2 with a positive pixel offset change it.
                switch (currentItem) {
                    case 1:
                    case 2:
                        if (offsetPixels > 0) {
                            blurImage.setAlpha(getInterpolation(offset));
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        // Starts on the lock page so the empty page to its left is the swipe target.
        viewPager.setCurrentItem(1, true);
        viewPager.setOffscreenPageLimit(pages.size());
    }

    /**
     * Attaches the mediaPlayer field to the surface when the surface appears, and stops and
     * releases it when the surface goes away. The field is read at callback time, so the callbacks
     * act on whichever player is current then.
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
                // The display is detached before stopping; any error, such as from a player
                // already released, is swallowed.
                mediaPlayer.setDisplay(null);
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Back does nothing, so the lock screen is left only by swiping or through the events below.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the current page is resumed, and only while the screen is on.
        if(SystemUtils.isScreenOn())
            pages.get(currentPage).pageOnResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        sAlive = true;
        // If the pager was left off page 1, it is put back there and the blur cleared to alpha 0
        // before the theme is reapplied.
        if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1, true);
            if (blurImage != null) {
                blurImage.setAlpha(0f);
            }
        }
        applyTheme();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only video themes are stopped on pause; image and GDX backgrounds are left as they are.
        if (theme != null && theme.isVideo()) {
            DeviceUtils.safeStopMediaPlayer(mediaPlayer);
        }
    }

    @Override
    public void finish() {
        releaseResources();
        super.finish();
        sAlive = false;
    }

    @Override
    protected void onDestroy() {
        // releaseResources can run twice, from finish and from onDestroy; each step is guarded or
        // wrapped, so the second pass at most raises caught exceptions.
        releaseResources();
        super.onDestroy();
    }

    private void releaseResources() {
        sAlive = false;
        try {
            DeviceUtils.safeStopMediaPlayer(mediaPlayer);
            if (gdxRenderer != null) {
                gdxRenderer.destroy();
            }
        } catch (Exception e) {

        }
        try {
            // Any exception from removing the root view, for example when the window manager never
            // added it, is ignored.
            getWindowManager().removeViewImmediate(rootLayout);
        } catch (Exception e) {

        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Cube-root curve for the blur alpha; it maps 0..1 onto 0..1 and keeps 0 and 1 fixed.
     */
    public float getInterpolation(final float input) {
        return (float) Math.pow(input, 1.0f / 3f);
    }

    /**
     * finish runs releaseResources first, which unregisters this activity. The CoverStateEvent
     * posted afterwards therefore reaches other subscribers but not this one's onEventAsync.
     */
    private void finishWithEvent() {
        finish();
        EventBus.getDefault().post(new CoverStateEvent());
    }

    /**
     * Returns early when the index is unchanged; a currentPage of -1 is treated as if page 0 were
     * the previous page.
     */
    private void selectPage(final int position) {
        if (currentPage == position) {
            return;
        }

        if (currentPage == -1) {
            previousPage = 0;
        } else {
            previousPage = currentPage;
        }
        currentPage = position;
        updatePageVisibility();
    }

    private void updatePageVisibility() {
        // Sets the pager again, then hides the previous page and shows the new one; both indexes
        // must be valid positions in pages.
        viewPager.setCurrentItem(currentPage);
        pages.get(previousPage).becomeInVisiblePub();
        pages.get(currentPage).becomeVisiblePub();
    }

    /**
     * Draws its bitmap at natural size, centered on the canvas: a 1440-wide bitmap on a 1080-wide
     * canvas gets x = -180, cropping 180 px from each side. Alpha and color filters are ignored,
     * and it reports itself as opaque.
     */
    static class CenteredBitmapDrawable extends Drawable {
        public CenteredBitmapDrawable() {

        }

        Bitmap bitmap;
        int bitmapWidth;
        int bitmapHeight;

        public void setBitmap(Bitmap b) {
            bitmap = b;
            if (bitmap == null) return;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            if (bitmap == null) return;
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            final int x = (canvasWidth - bitmapWidth) / 2;
            final int y = (canvasHeight - bitmapHeight) / 2;
            canvas.drawBitmap(bitmap, x, y, null);
        }

        @Override
        public void setAlpha(int i) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * All lookups search rootLayout only, so rootLayout must be assigned before any call; a call
     * made earlier would throw a NullPointerException.
     */
    @Override
    public <T extends View> T findViewById(final int id) {
        return rootLayout.findViewById(id);
    }

    @Override
    public ViewGroup getGDXLayout() {
        // Makes the GDX container visible before returning it.
        findViewById(IdResources.layout_gdx).setVisibility(View.VISIBLE);
        return findViewById(IdResources.layout_gdx);
    }

    /**
     * EventBus calls onEventAsync on a background thread, so teardown is posted to the UI thread
     * with no delay. It stops and releases the player, destroys the renderer and finishes,
     * swallowing each failure so one step cannot block the next.
     */
    public void onEventAsync(CoverStateEvent event) {
        TaskScheduler.scheduleTaskOnUiThread(0, new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    try {
                        DeviceUtils.safeStopMediaPlayer(mediaPlayer);
                        mediaPlayer.release();
                    } catch (Exception e) {

                    }
                }
                if (gdxRenderer != null) {
                    try {
                        gdxRenderer.destroy();
                    } catch (Exception e) {

                    }
                }

                try {
                    finish();
                } catch (Exception e) {

                }
            }
        });
    }

    public void onEventAsync(HomeKeyEvent homeKeyEvent) {
        AnalyticsEvents.sendParamEvent("SMART LOCK - >>>", "home press");
    }

    /**
     * Runs on a background thread when the screen goes off: video themes stop, GDX themes pause,
     * and other themes are untouched.
     */
    public void onEventAsync(final ScreenOffEvent screenOffEvent) {
        if (theme != null) {
            if (theme.isVideo()) {
                DeviceUtils.safeStopMediaPlayer(mediaPlayer);
            }  else if (theme.isGDX()) {
                try {
                    pauseGdx();
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Delivered on the main thread; a closed popup closes the lock screen too.
     */
    public void onEventMainThread(PopupCloseEvent popupCloseEvent) {
        finish();
    }
}
