/*
 * Drives a lock-screen page that shows a ticking clock and date, a wave background, the battery
 * charging state and a native ad block. doInit looks up the views and wires the click handlers.
 * pageOnResume reads the charging state, starts the one-second clock task and asks for an ad,
 * while event-bus callbacks react to charging changes and cover-state events. The shared state is
 * the clock task, the lastCharging flag and the adLoading/lastAdLoadTime pair. Ads flow from
 * tryShowAd to loadAd to the listener callbacks, which clear adLoading whether the load succeeds
 * or fails.
 */
package brivanor.system.theme;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.ResourceIds;
import brivanor.system.wallpaper.activity.ViewPage;
import brivanor.system.wallpaper.activity.WaveView;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.battery.BatteryMonitor;
import brivanor.system.wallpaper.battery.BatteryStateEvent;
import brivanor.system.wallpaper.broadcast.events.CoverStateEvent;
import brivanor.system.wallpaper.event.ClassEvent;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.AnalyticsEvents;
import brivanor.system.wallpaper.util.DateUtils2;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.StringUtils;
import brivanor.system.wallpaper.util.SystemUtils;
import brivanor.system.wallpaper.view.BatteryChargeProgressBar;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LockScreenPage extends ViewPage {

    private BatteryChargeProgressBar batteryProgress;

    private TextView timeText;
    private TextView dateText;
    private View adContainer;
    private View notifyPermissionLayout;
    /**
     * Charging state from the last BatteryStateEvent. It is used to detect transitions and, after
     * an ad loads, to decide whether the close button gets a listener.
     */
    private boolean lastCharging;
    private WaveView waveBackground;

    private AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Guard that allows only one ad load at a time. loadAd sets it with compareAndSet, and it is
     * reset on every early exit of loadAd and in onAdLoaded and onAdLoadFailed.
     */
    AtomicBoolean adLoading = new AtomicBoolean();
    /**
     * Epoch milliseconds of the last successful ad load. It starts at 0, so the first load is
     * never throttled, because now minus 0 always exceeds the wait.
     */
    private long lastAdLoadTime;

    /**
     * Ticks the clock once a second while the page is showing; refreshTask is removed when a
     * CoverStateEvent arrives or the activity is finishing.
     */
    public LockScreenPage(Activity activity, int animationStyle, boolean animation) {
        super(activity, animationStyle, animation);
    }

    @Override
    protected void doInit() {

        // Both clock views must be found before refreshClock runs, because it writes to them
        // without null checks.
        timeText = findViewById(TextView.class, ThemeResources.IdResources.tv_time);
        dateText = findViewById(TextView.class, ThemeResources.IdResources.tv_date);
        refreshClock();

        adContainer = findViewById(ThemeResources.IdResources.adcontainer);

        waveBackground = findViewById(WaveView.class, ThemeResources.IdResources.wave_background);
        waveBackground.setProgress(100);
        waveBackground.startCustomAnimation();//启动动画
        notifyPermissionLayout = findViewById(ThemeResources.IdResources.notify_permission_layout);

        // Registered here so battery and class events reach the page after init; pageOnResume
        // registers again after a CoverStateEvent has unregistered it.
        registerEventBus();

        // The more button reveals the pager_root overlay, and tapping that overlay hides it again.
        findViewById(ThemeResources.IdResources.lock_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(ThemeResources.IdResources.pager_root).setVisibility(View.VISIBLE);

            }
        });
        findViewById(ThemeResources.IdResources.pager_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(ThemeResources.IdResources.pager_root).setVisibility(View.GONE);
            }
        });

        // Hides the button, finishes the hosting activity and stores disable_lock as true.
        // finish() only schedules teardown, so the Prefs write after it still runs.
        findViewById(ThemeResources.IdResources.lock_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.sendParamEvent("SMART LOCK - >>>", "menu");
                findViewById(ThemeResources.IdResources.lock_close).setVisibility(View.GONE);
                ((Activity) context).finish();
                Prefs.setBoolean("disable_lock", true);

            }
        });
    }

    /**
     * Acts only on a real change in charging state while the page is initialised and the screen is
     * on. lastCharging is updated in every case, so a change that arrives with the screen off is
     * absorbed and not replayed. Example: lastCharging false, event.charging true, screen on runs
     * scheduleInit and loadAd; a repeat of the same event does nothing.
     */
    public void onEventMainThread(BatteryStateEvent event){
        if(didInit() && lastCharging != event.charging && SystemUtils.isScreenOn()){
            if(event.charging){
                scheduleInit();
                loadAd();
            }else{
                onChargingStop();
            }
        }
        lastCharging = event.charging;
    }


    private void onChargingStop() {
    }

    private void scheduleInit() {
    }

    /**
     * Hides the notification-permission prompt for an event naming any class other than this
     * page's own runtime class. An event naming this class leaves the prompt as it is.
     */
    public void onEventMainThread(ClassEvent event) {
        if (!StringUtils.equals(event.className, getClass().getName())) {
            notifyPermissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In the else branch, this refers to refreshTask itself rather than the inner Runnable, so the
     * same instance that was scheduled gets removed. A null context also stops the ticking.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Stops ticking once the activity is finishing and posts the text update to the UI
            // thread.
            if (context != null && !((Activity) context).isFinishing())
                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshClock();
                    }
                });
            else
                TaskScheduler.removeScheduledTask(this);
        }
    };

    /**
     * Only the time and the day number use the now timestamp; week and month come from DateUtils2
     * calls that are not given it. The date text takes the form "<week> , <month> <day>", with the
     * empty_string resource appended to the day number.
     */
    private void refreshClock() {
        long now = System.currentTimeMillis();

        timeText.setText(DateUtils2.formatTimeWithStyle(now, "HH:mm"));
        String weekString = DateUtils2.getWeekString();
        String monthString = DateUtils2.getMonthString();
        String dayString = DateUtils2.getDayInMonth(now) + ResourceUtils.getString(ResourceIds.Strings.empty_string);
        dateText.setText(weekString + " , " + monthString + " " + dayString);
    }

    @Override
    public void pageOnResume() {
        super.pageOnResume();

        batteryProgress = (BatteryChargeProgressBar) findViewById(ThemeResources.IdResources.battery_progress);
        // While charging, scheduleInit runs 500 ms later on the UI thread, and charging_value
        // shows the current level with a percent sign, so 87 becomes "87%".
        if (BatteryMonitor.getInstance(ApplicationLike.getInstance()).isCharging()) {
            TaskScheduler.scheduleTaskOnUiThread(500L, new Runnable() {
                @Override
                public void run() {
                    scheduleInit();

                }
            });
            TextView chargingTV = (TextView) findViewById(ThemeResources.IdResources.charging_value);
            chargingTV.setText(BatteryMonitor.getInstance(ApplicationLike.getInstance()).getCurrentChargingVolume() + "%");
        } else {
            onChargingStop();

        }
        // Starts at once (0 ms delay), then repeats every 1000 ms until the next CoverStateEvent.
        registerEventBus();
        TaskScheduler.scheduleTaskAtFixedRateIgnoringTaskRunningTime(0L, 1000L, refreshTask);
        tryShowAd();
    }

    // Stops the clock refresh and leaves the event bus
    public void onEventAsync(CoverStateEvent event) {
        // Delivered off the main thread, so this only removes the scheduled task and unregisters,
        // and touches no views.
        TaskScheduler.removeScheduledTask(refreshTask);
        unregisterEventBus();
    }

    /**
     * Ads require the receiver preference, a screen that is on, and the scr_ad_sts flag (default
     * true). If charg_ad_sts is also true (default true), ads load only while charging; otherwise
     * they always load.
     */
    private void tryShowAd() {
        if (!Prefs.isFacebookReceiver()) return;
        if (!DeviceUtils.isScreenOn()) return;
        //show ad
        if (AdConfig.getServerConfig("scr_ad_sts", true)) {//if enable to show ad
            if (AdConfig.getServerConfig("charg_ad_sts", true)) {//if ads are limited to charging
                if (BatteryMonitor.getInstance(context).isCharging()) {
                    loadAd();
                }
            } else {
                loadAd();
            }
        }
    }

    private void loadAd() {
        // compareAndSet turns loadAd into a no-op while a load is in flight. Every later return
        // path must reset adLoading, or no further ad loads ever start.
        if (!adLoading.compareAndSet(false, true)) return;
        if (!Prefs.isFacebookReceiver()) {
            adLoading.set(false);
            return;
        }
        // Unless reloxdlsr is true, loads are throttled to one per aflockminsfsw minutes (default
        // 15). With 15, a call 10 minutes after the last success gives 600000 < 900000, so it
        // returns.
        if (!AdConfig.getServerConfig("reloxdlsr", false)) {
            int minutes = AdConfig.getServerConfig("aflockminsfsw", 15);
            if (System.currentTimeMillis() - lastAdLoadTime < minutes * 60000L) {
                adLoading.set(false);
                return;
            }
        }

        // This local adContainer shadows the View field of the same name, so the callbacks look
        // views up again through findViewById.
        NativeAdContainer adContainer = new NativeAdContainer(getView(), new NativeAdContainer.AdListener() {
            @Override
            public int getLayoutResId() {
                return ThemeResources.LayoutResources.layout_native_block;
            }


            @Override
            public int getWidthMargin() {
                return SystemUtils.dp2Px(60);
            }

            @Override
            public void onAdClick(String adNet) {

                super.onAdClick(adNet);
                // A click finishes the hosting activity before the click is logged.
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                AnalyticsEvents.sendParamEvent("SMART LOCK - >>>",
                        "ad click");
            }

            @Override
            public void onAdLoaded(String adNet) {
                // The flag is cleared and the time recorded before any early return below, so
                // throttling and later loads keep working.
                adLoading.set(false);
                lastAdLoadTime = System.currentTimeMillis();
                super.onAdLoaded(adNet);
                if (notifyPermissionLayout != null) {
                    notifyPermissionLayout.setVisibility(View.GONE);
                }
                // Width is the screen width minus the 60 dp margin plus 20 dp, which is screen
                // width minus 40 dp. On a 1080 px screen at 3x density that gives 1080 - 180 + 60
                // = 960 px.
                findViewById(ThemeResources.IdResources.adcontainer).getLayoutParams().width = SystemUtils.getScreenWidth() - getWidthMargin() + SystemUtils.dp2Px(20);
                findViewById(ThemeResources.IdResources.adcontainer).setVisibility(View.VISIBLE);
                View closeBtn = findViewById(ThemeResources.IdResources.layout_close);
                // With no close button, the ad stays shown and no ad analytics event is sent.
                if (closeBtn == null)
                    return;
                closeBtn.setVisibility(View.VISIBLE);

                // While charging, a hit from isRandomHit with rate smt_lck_ad_nclsb_rt (default 5)
                // skips the wiring. The button then stays visible with no listener, and the ad
                // event is not sent.
                if (lastCharging && DeviceUtils.isRandomHit(AdConfig.getServerConfig("smt_lck_ad_nclsb_rt", 5))) {
                    return;
                }
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // INVISIBLE hides the ad root and container but keeps their space in the
                        // layout.
                        findViewById(ThemeResources.IdResources.layout_ad_view_root).setVisibility(View.INVISIBLE);
                        findViewById(ThemeResources.IdResources.adcontainer).setVisibility(View.INVISIBLE);
                        AnalyticsEvents.sendParamEvent(
                                "SMART LOCK - >>>", "close ad");
                    }
                });
                AnalyticsEvents.sendNormalEvent(
                        "-SMART-LOCK-AD-");
            }

            @Override
            public void onAdLoadFailed(String adNet) {
                // Failure only clears the flag and leaves lastAdLoadTime untouched, so the next
                // call may retry at once.
                adLoading.set(false);
                super.onAdLoadFailed(adNet);
            }
        });

        // Keys go to the container in insertion order. The middle network is added only when its
        // SMTLCK flag is on (default true).
        ArrayList<AdKey> keys = new ArrayList<>();
        keys.add(new AdKey("admob", "ca-app-pub-0000000000000000/0000000000"));
        if (AdConfig.getFacebookEnabled("SMTLCK", true)) {
            keys.add(new AdKey("facebook", "SMTLCK", "YOUR_FACEBOOK_PLACEMENT_ID"));
        }
        keys.add(new AdKey("mopub", ""));
        adContainer.setAds(keys);
        adContainer.startLoading();
    }

}
