/*
 * Shows one theme's snapshot above a grid of up to nine themes from its category, each drawn over
 * the current clock and date. The theme id comes from the theme_id extra. onCreate starts the
 * theme list load; a ThemeEvent arriving on a background thread gathers the category, and the grid
 * is then built on the UI thread. Tapping a tile or the download button opens a preview screen
 * chosen by subtype. Native ads reload on a timer while the activity is resumed.
 */
package brivanor.system.theme;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import brivanor.system.progress.ProgressBase;
import brivanor.system.theme.ThemeResources.DrawableResources;
import brivanor.system.theme.ThemeResources.IdResources;
import brivanor.system.theme.ThemeResources.LayoutResources;
import brivanor.system.wallpaper.ResourceIds;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.commercial.InterstitialAdManager;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.DateUtils2;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class PortraitThemeActivity extends AbstractActivity {
    private ScrollView scrollView;
    private ListAdapter adapter;
    private GridView gridView;
    private LayoutInflater inflater;
    private TextView downloadButton;
    /**
     * Slice of allThemes, at most nine items, that the grid adapter reads by position.
     */
    private List<ThemeInfo> visibleThemes = new ArrayList<>();
    /**
     * Filled from ThemeEvents; each event appends and nothing clears it.
     */
    private List<ThemeInfo> allThemes = new ArrayList<>();
    /**
     * Stays null when the intent has no theme_id extra.
     */
    private String themeId;
    /**
     * True from onPostResume until onPause or onDestroy.
     */
    public static boolean sAlive;
    private ImageView snapshotImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("theme_id")) {
            themeId =  getIntent().getStringExtra("theme_id");
        }
        setContentView(LayoutResources.activity_portrait_theme);
        // Registration comes before loadThemeObjectList, so a ThemeEvent arriving once loading
        // starts finds onEventAsync registered.
        registerEventBus();
        initViews();
        loadAds();
        ThemeManager2.loadThemeObjectList();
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

    /**
     * Gathers the category of the page's theme, or the top category when the id has no ThemeInfo.
     * The grid is then built on the UI thread, since the adapter touches views.
     */
    public void onEventAsync(ThemeEvent themeEvent) {
        ThemeInfo themeInfo = ThemeManager2.getThemeObject(themeId);
        List<ThemeInfo> infos;
        if (themeInfo != null) {
            infos = ThemeManager2.getThemeCategory(themeInfo.category);

        } else {
            infos = ThemeManager2.getThemeCategory("top");

        }
        if (infos != null) allThemes.addAll(infos);
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateGrid();
            }
        });
    }

    private void initViews() {
        DeviceUtils.setStatusBarDark(getWindow(), null);
        downloadButton = (TextView) findViewById(IdResources.tv_download);
        snapshotImage = (ImageView) findViewById(IdResources.theme_snapshot_image);
        downloadButton.setOnClickListener(this);
        gridView = (GridView) findViewById(IdResources.gridview);
        inflater = getLayoutInflater();

        final View viewTitle = findViewById(IdResources.layout_title);
        viewTitle.setPadding(0, SystemUtils.getStatusBarHeight(getApplicationContext()), 0, 0);
        scrollView = (ScrollView) findViewById(IdResources.layout_scrollview);
        final int distance = SystemUtils.dp2Px(64);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // background stays as laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY <= 0) {
                        viewTitle.setBackgroundColor(Color.argb(0, 0xFF, 0xFF, 0xFF));// 最大透明度
                    } else if (scrollY > 0 && scrollY <= distance) {
                        // Alpha grows linearly over the first 64 dp of scroll: with 64 dp at 192
                        // px, scrollY 96 gives a scale of 0.5 and an alpha of 127 after
                        // truncation.
                        float scale = (float) scrollY / distance;
                        float alpha = (255 * scale);
                        viewTitle.setBackgroundColor(Color.argb((int) alpha, 0xFF, 0xFF, 0xFF));  // 颜色逐渐加深
                    } else {
                        viewTitle.setBackgroundColor(Color.argb(255, 0xFF, 0xFF, 0xFF));  // 不透明
                    }
                }
            });
        }

        findViewById(IdResources.layout_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown only if the manager allows it for this placement; the
                // activity finishes either way.
                InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
                final String placement = "YOUR_ADMOB_INTERSTITIAL_ID";
                if (manager.canShow(placement)) {
                    manager.showAd(placement, null);
                }
                finish();
            }
        });
        // Snapshot height is 0.88 of the screen width minus 12 dp: a 1080 px screen at density 3
        // gives a width of 1044 px and a height of 918 px.
        float width = SystemUtils.getScreenWidth() - SystemUtils.dp2Px(12);
        int height = (int) (width * 0.88F);
        snapshotImage.getLayoutParams().height = height;
        ThemeInfo info = ThemeManager2.getThemeObject(themeId);
        if (info != null) {
            ThemeImageLoader.setRemoteImageView(snapshotImage, info, PortraitThemeActivity.this);
        }
    }

    private void populateGrid() {
        try {
            // Takes at most nine themes. subList returns a view backed by allThemes, and any
            // exception leaves the grid empty.
            visibleThemes = allThemes.subList(0, Math.min(allThemes.size(), 9));
        } catch (Exception e) {
            visibleThemes = new ArrayList<>();
        }
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return visibleThemes.size();
            }

            @Override
            public Object getItem(int position) {
                return visibleThemes.get(position);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                // A new item view is inflated on every call and convertView is not reused, so each
                // tile is built fresh with its image, subtype badge and clock.
                if (inflater != null) {
                    convertView = inflater.inflate(LayoutResources.layout_theme_list_item, null);
                    ImageView imageView = (ImageView) convertView.findViewById(IdResources.theme_snapshot);

                    ThemeInfo info = visibleThemes.get(position);
                    if (info.isRemote) {
                        ThemeImageLoader.setRemoteImageView(imageView, info, PortraitThemeActivity.this);
                    } else {
                        imageView.setImageResource(info.snapshotResId);
                    }

                    ImageView themeTypeImage = (ImageView) convertView.findViewById(IdResources.theme_type);

                    // Subtypes 1, 2 and 3 get the image, video and GDX badges; other values keep
                    // the layout's default.
                    switch (info.subtype) {
                        case 1:
                            themeTypeImage.setImageResource(DrawableResources.image);
                            break;
                        case 2:
                            themeTypeImage.setImageResource(DrawableResources.video);
                            break;
                        case 3:
                            themeTypeImage.setImageResource(DrawableResources.gdx);
                            break;
                    }

                    TextView timeText = (TextView) convertView.findViewById(IdResources.tv_time);
                    TextView dateText = (TextView) convertView.findViewById(IdResources.tv_date);
                    TextView weekText = (TextView) convertView.findViewById(IdResources.tv_week);

                    // Time, date and weekday reflect the moment the tile is bound and are not
                    // refreshed while it stays on screen.
                    long now = System.currentTimeMillis();
                    timeText.setText(DateUtils2.formatTimeWithStyle(now, "HH:mm"));
                    String week = DateUtils2.getWeekString();
                    String month = DateUtils2.getMonthString();
                    String day = DateUtils2.getDayInMonth(now) + ResourceUtils.getString(ResourceIds.Strings.empty_string);

                    dateText.setText(month + " " + day);
                    weekText.setText(week);
                }


                // The click reads the position back from the tag set below instead of capturing
                // it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        ThemeInfo themeInfo = visibleThemes.get(position);
                        openPreview(themeInfo);
                    }
                });

                convertView.setTag(position);


                return convertView;
            }
        };

        gridView.setAdapter(adapter);
    }

    private void openPreview(ThemeInfo info) {
        Intent intent;
        // Subtype 3 themes need the GDX preview and every other subtype uses the wallpaper
        // preview; both receive the id as theme_id.
        if (info.subtype != 3) {
            intent = new Intent(PortraitThemeActivity.this, WallpaperPreviewActivity.class);
        } else {
            intent = new Intent(PortraitThemeActivity.this, GDXPreviewActivity.class);
        }
        intent.putExtra("theme_id", info.themeId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the download button is handled here; it previews the page's own theme when that
        // theme exists.
        if (IdResources.tv_download == v.getId()) {
            ThemeInfo info = ThemeManager2.getThemeObject(themeId);
            if (info != null) {
                openPreview(info);
            }
        }
    }

    /**
     * Builds an ordered list of ad keys and starts loading. One source is added only when its
     * config flag (default true) is on, and it switches the container to banner mode; two more
     * sources are always added. The method then reschedules itself after the server interval
     * (default 20000 ms). The loop stops once the activity is finishing or no longer resumed.
     */
    private void loadAds() {
        final NativeAdContainer nativeAdContainer = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener() {
            @Override
            public void onAdLoaded(String placement) {
                super.onAdLoaded(placement);
            }
        });

        ArrayList<AdKey> adKeys = new ArrayList<>();
        boolean facebookEnabled = AdConfig.getFacebookEnabled("WALT", true);
        if (facebookEnabled) {
            AdKey adKey = new AdKey("facebook", "WALT", "YOUR_FACEBOOK_PLACEMENT_ID");
            adKeys.add(adKey);
            nativeAdContainer.setBanner(true);
        }

        adKeys.add(new AdKey("admob", "WALT", "YOUR_ADMOB_NATIVE_ID"));

        adKeys.add(new AdKey("mopub", "WALT", ""));

        nativeAdContainer.setAds(adKeys);
        nativeAdContainer.startLoading();

        final int interval = AdConfig.getServerConfig("the_lt_ref_intv", 20000);

        TaskScheduler.scheduleTaskOnUiThread(interval, new Runnable() {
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
        // After the default back handling finishes this screen, the user is sent to the main
        // activity.
        super.onBackPressed();
        DeviceUtils.backToMainActivity(this);
    }

    /**
     * Progress events are received but ignored.
     */
    public void onEventMainThread(ProgressBase progressBase) {

    }

    /**
     * A wallpaper change closes this screen.
     */
    public void onEventMainThread(WallpaperChangedEvent event) {
        finish();
    }
}
