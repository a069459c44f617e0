/*
 * Shows a preview of the theme named by the "theme_id" intent extra, lets the user download a
 * remote theme and set it as a live wallpaper, and surrounds this with native, banner and
 * interstitial ads. A tap on the download area does one of two things. If the theme is not on
 * disk, it starts a background download whose progress EventBus handlers show on the main thread.
 * If it is on disk, it picks a wallpaper service and calls ThemeManager2.trySetRemoteValue. The
 * outcome arrives in onActivityResult, which opens a result screen on success and reports the
 * active theme to a bound bridge service.
 */
package brivanor.system.theme;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import brivanor.system.progress.DefaultProgress;
import brivanor.system.progress.LabeledValue;
import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.ResourceIds;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.ads.PreloadAdContainer;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.commercial.InterstitialAdManager;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.DateUtils2;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.SystemUtils;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class GDXPreviewActivity extends AbstractActivity implements View.OnClickListener
{
	private ProgressBar progressBar;
	private TextView percentText;
	private TextView downloadText;
	private RelativeLayout downloadLayout;
	private ImageView snapshotView;
	private ImageView imageView;
	private RelativeLayout gdxLayout;

	/**
	 * Set to true only when a successful wallpaper result opens the result screen.
	 */
	private boolean resultLaunched;
	/**
	 * Full wake lock created in onCreate, acquired in onResume and released in onPause; it stays
	 * null when no PowerManager is available, so both calls are skipped.
	 */
	private PowerManager.WakeLock wakeLock;
	private ThemeInfo theme;
	private String themeId;
	/**
	 * When true, the download button is hidden and a full-height native ad takes its place until
	 * that ad is clicked.
	 */
	private boolean useNativeAd;
	/**
	 * Set together with useNativeAd in updateActionText.
	 */
	private boolean nativeAdReady;
	/**
	 * True after any tap that started a download; it makes finishWithAd try to show the
	 * interstitial.
	 */
	private boolean downloadRequested;
	/**
	 * Start time of the latest download, used by the 7-second guard in finishWithAd.
	 */
	private long downloadStartTime;

	@Override
	protected void onResume()
	{
		super.onResume();

		if (wakeLock != null)
		{
			wakeLock.acquire();
		}

		// Runs on every resume, so each return to the screen starts a fresh round of ad loads and
		// refresh timers.
		loadNativeAds();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Releasing on each pause lets the screen turn off while the activity is hidden.
		if (wakeLock != null)
		{
			wakeLock.release();
		}
	}

	@SuppressLint("InvalidWakeLockTag")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ThemeResources.LayoutResources.layout_theme_preview);

		themeId = getIntent().getStringExtra("theme_id");
		// The theme must be resolved before setupViews, which reads theme.subtype and
		// theme.isRemote.
		theme = ThemeManager2.getThemeObject(themeId);
		setupViews();
		// The guard keeps the same subscriber from being registered twice.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
		if (power != null)
		{
			// Created here but first acquired in onResume, which always follows onCreate.
			wakeLock = power.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
		}
		Prefs.setBoolean("theme_visited", true);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
	}

	private void setupViews()
	{
		DeviceUtils.setStatusBar(getWindow(), findViewById(ThemeResources.IdResources.layout_status));
		gdxLayout = (RelativeLayout) findViewById(ThemeResources.IdResources.layout_gdx);
		progressBar = (ProgressBar) findViewById(ThemeResources.IdResources.layout_progress);
		percentText = (TextView) findViewById(ThemeResources.IdResources.tv_percent);
		downloadText = (TextView) findViewById(ThemeResources.IdResources.tv_download);
		downloadLayout = (RelativeLayout) findViewById(ThemeResources.IdResources.layout_download);
		downloadLayout.setOnClickListener(this);
		snapshotView = (ImageView) findViewById(ThemeResources.IdResources.snapshot);
		imageView = (ImageView) findViewById(ThemeResources.IdResources.image);
		findViewById(ThemeResources.IdResources.layout_return).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finishWithAd();
			}
		});
		// Subtype 1 shows the remote image inside the layout. Subtype 3 also hides the 3D layout.
		// Any other subtype keeps the layout's default visibility.
		switch (theme.subtype)
		{
			case 1:
				imageView.setVisibility(View.VISIBLE);
				ThemeImageLoader.setRemoteImageView(imageView, theme, this);
				break;
			case 3:
				gdxLayout.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				ThemeImageLoader.setRemoteImageView(imageView, theme, this);
				break;
		}
		// Every subtype gets the blurred background in snapshotView.
		ThemeImageLoader.setBackgroundBlur(theme, this, snapshotView);
		updateActionText();
		updateClock();
	}

	private void updateClock()
	{
		TextView timeText = (TextView) findViewById(ThemeResources.IdResources.tv_time);
		TextView dateText = (TextView) findViewById(ThemeResources.IdResources.tv_date);
		TextView weekText = (TextView) findViewById(ThemeResources.IdResources.tv_week);
		long time = System.currentTimeMillis();
		String currentTime = DateUtils2.formatTimeWithStyle(time, "HH:mm");
		String weekString = DateUtils2.getWeekString();
		String monthString = DateUtils2.getMonthString();
		// Joining the day number to a string resource turns it into a String for the date label.
		String dayInMonth = DateUtils2.getDayInMonth(time) + ResourceUtils.getString(ResourceIds.Strings.empty_string);
		timeText.setText(currentTime);
		// The date label reads as the month string, a space, then the day number.
		dateText.setText(monthString + " " + dayInMonth);
		weekText.setText(weekString);
	}

	/**
	 * Completion event: it fills the bar, then updateActionText swaps it back to the label, which
	 * reads set-as once the theme is on disk.
	 */
	public void onEventMainThread(DefaultProgress defaultProgress)
	{
		progressBar.setProgress(100);
		updateActionText();
	}

	private void startDownload(final ThemeInfo theme)
	{
		// Showing the bar here is what makes onClick ignore further taps until the label is
		// restored.
		downloadText.setVisibility(View.GONE);
		percentText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		// The downloader is built and started inside a task given to TaskScheduler.run, not
		// directly in the click handler.
		TaskScheduler.run(new Runnable()
		{
			@Override
			public void run()
			{
				final ThemeDownloader downloader = new ThemeDownloader(getApplicationContext());
				downloader.bind(new ThemeDownloader.DownloadListener()
				{
					@Override
					public void onDownload(File downloadedFile)
					{

					}

					@Override
					public void onDownloadFailed()
					{
						// Brings the label back so the download can be tapped again.
						runOnUiThread(new Runnable()
						{
							// updateActionText touches views, so it is posted to the UI thread
							// from the listener.
							@Override
							public void run()
							{
								updateActionText();
							}
						});
					}
				}).execute(theme.subtype, theme.remoteResAddress, theme.themeId);
			}
		});

		// Loads the interstitial early so finishWithAd can show it; nothing is loaded when one is
		// already showable.
		final String placementId = "YOUR_ADMOB_INTERSTITIAL_ID";
		InterstitialAdManager adManager = InterstitialAdManager.INSTANCE;
		if (!adManager.canShow(placementId))
		{
			adManager.loadAd(ApplicationLike.getInstance(), placementId, null);
		}
	}

	/**
	 * Treats count as a percent: a count of 42 sets the bar to 42 and the text to "42%".
	 */
	public void onEventMainThread(LabeledValue labeledValue)
	{
		progressBar.setProgress(labeledValue.count);
		percentText.setText(labeledValue.count + "%");
	}

	@Override
	public void onClick(View v)
	{
		// Only the download area of a remote theme reacts; local themes ignore the tap.
		if (v.getId() == ThemeResources.IdResources.layout_download && theme.isRemote)
		{
			boolean downloaded = ThemeManager2.isThemeDownload(theme, this);
			if (!downloaded)
			{
				// A tap while a download is running starts no second one.
				if (progressBar.getVisibility() == View.VISIBLE)
				{
					return;
				}
				downloadStartTime = System.currentTimeMillis();
				downloadRequested = true;
				startDownload(theme);
			} else
			{
				// Ignores taps while the label is hidden, for example when the files are on disk
				// but the completion event has not yet restored the label.
				if (downloadText.getVisibility() != View.VISIBLE)
				{
					return;
				}
				// The name must be set before trySetRemoteValue because onActivityResult checks
				// that service. If the first service is already running, the second class is
				// chosen. A video theme goes to the video wallpaper services.
				if (theme.subtype == 2)
				{
					// For example, if VideoWallpaperService is already running,
					// VideoWallpaperService2 is chosen.
					wallpaperServiceName = !DeviceUtils.isServiceExisted(VideoWallpaperService.class.getName())
							? VideoWallpaperService.class.getName() : VideoWallpaperService2.class.getName();
				} else if (!DeviceUtils.isServiceExisted(GDXWallpaperService.class.getName()))
				{
					wallpaperServiceName = GDXWallpaperService.class.getName();
				} else
				{
					wallpaperServiceName = GDXWallpaperService2.class.getName();
				}
				ThemeManager2.trySetRemoteValue(this, theme);
			}
		}
	}

	/**
	 * Resets to the idle state (label shown, percent and bar hidden), then picks the label text
	 * from whether the theme still needs downloading.
	 */
	public void updateActionText()
	{
		downloadText.setVisibility(View.VISIBLE);
		percentText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if (theme.isRemote && !ThemeManager2.isThemeDownload(theme, getApplicationContext()))
		{
			// Rate read from server config with 5 as its default and passed to
			// DeviceUtils.isRandomHit.
			Integer nativeRate = AdConfig.getServerConfig("dl_ict_rt", 5);
			if (Prefs.isFacebookReceiver() && DeviceUtils.isRandomHit(nativeRate) && SystemUtils.isNetworkConnected(this))
			{
				// Nothing here sets these back to false; only the native ad click handler clears
				// useNativeAd.
				useNativeAd = true;
				nativeAdReady = true;
			}
			downloadText.setText(ResourceUtils.getString(ResourceIds.Strings.download_for_free));
			if (useNativeAd)
			{
				// Hiding the button leaves room for the native ad, which loadNativeAds sizes to
				// full height in this mode.
				downloadLayout.setVisibility(View.GONE);
			}
		} else
		{
			downloadText.setText(ResourceUtils.getString(ResourceIds.Strings.set_as));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Success starts true and is changed only on the cancel path, after the delayed service
		// check.
		final AtomicBoolean success = new AtomicBoolean(true);
		if (resultCode == RESULT_OK)
		{
			handleWallpaperResult(success, requestCode);
		} else
		{
			// The picker may report cancel even though the wallpaper service is running.
			TaskScheduler.scheduleTaskOnUiThread(500, new Runnable()
			{
				@Override
				public void run()
				{
					if (DeviceUtils.isServiceExisted(wallpaperServiceName))
					{
						success.set(true);
						handleWallpaperResult(success, requestCode);
					} else
					{
						success.set(false);
						handleWallpaperResult(success, requestCode);
					}
				}
			});
		}
	}

	private void handleWallpaperResult(final AtomicBoolean success, int requestCode)
	{
		// Only a successful set-wallpaper request (3D or video) opens the result screen and
		// finishes. The bridge update below runs in every case.
		if ((requestCode == RequestCodes.GDX_WALLPAPER || requestCode == RequestCodes.VIDEO_WALLPAPER) && success.get())
		{
			Intent intent = new Intent(this, DeviceUtils.getActivityClazz("RST"));
			intent.putExtra("RESULT_PARAM", 101);
			startActivity(intent);
			resultLaunched = true;
			finish();
		}
		// Tell the bridge service which theme is now active.
		Intent bridgeIntent = new Intent(this, ThemeBridgeService.class);
		startService(bridgeIntent);
		bindService(bridgeIntent, new ServiceConnection()
		{
			public void onServiceDisconnected(ComponentName name)
			{
			}

			public void onServiceConnected(ComponentName name, IBinder service)
			{
				ThemeBridge bridge = ThemeBridge.Stub.asInterface(service);
				try
				{
					// On success, the theme id goes under a video or 3D key chosen by subtype 2
					// and is saved in prefs; on failure, tmp_theme_id is cleared to an empty
					// string.
					if (success.get())
					{
						bridge.setString(theme.subtype == 2 ? "real_live_theme" : "real_gdx_theme", theme.themeId);
						Prefs.setString("real_theme_id", theme.themeId);
					} else
					{
						bridge.setString("tmp_theme_id", "");
					}
				} catch (RemoteException e)
				{
					e.printStackTrace();
				} finally
				{
					// Unbinding in finally releases the connection even when the remote call
					// throws.
					unbindService(this);
				}
			}
		}, BIND_AUTO_CREATE);
	}

	/**
	 * Class name of the wallpaper service chosen in onClick; the delayed check in onActivityResult
	 * tests whether that service is running.
	 */
	private String wallpaperServiceName;

	/**
	 * Builds a banner ad over the decor view from up to three ad keys, the first added only when
	 * config enables it. It then schedules itself again, forming a refresh chain.
	 */
	private void loadBannerAd()
	{
		NativeAdContainer container = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener()
		{
			@Override
			public void onAdLoadFailed(String platform)
			{
				super.onAdLoadFailed(platform);
				// A failed load brings the download button back.
				downloadLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdLoaded(String platform)
			{
				super.onAdLoaded(platform);
				Prefs.setLong("last_time_click_ad", System.currentTimeMillis());

				// Only a load from this platform brings the download button back.
				if (platform.equals("admob"))
				{
					downloadLayout.setVisibility(View.VISIBLE);
				}
			}
		});


		ArrayList<AdKey> adKeyList = new ArrayList<AdKey>();
		boolean isFBEnabled = AdConfig.getFacebookEnabled("WALPVW", true);
		if (isFBEnabled)
		{
			adKeyList.add(new AdKey("facebook",
					"WALPVW",
					"YOUR_FACEBOOK_PREVIEW_PLACEMENT_ID"));
		}
		adKeyList.add(new AdKey("admob",
				"WALPVW",
				"YOUR_ADMOB_PREVIEW_NATIVE_ID"));

		adKeyList.add(new AdKey("mopub",
				"WALPVW",
				""));

		container.setAds(adKeyList);
		container.setBanner(true);
		container.startLoading();
		container.setDelayClickRate(AdConfig.getServerConfig("dl_dly_clk_rt", 0));

		// The interval comes from config with a 20000 ms default. Each run reloads only outside
		// native mode, while the activity is not finishing, and when the "active_status" config
		// value (with resumed as its default) is true.
		TaskScheduler.scheduleTaskOnUiThread(AdConfig.getServerConfig("ad_ref_interval", 20000), new Runnable()
		{
			@Override
			public void run()
			{
				if (!useNativeAd && !isFinishing() && AdConfig.getServerConfig("active_status", resumed))
				{
					loadBannerAd();
				}
			}
		});
	}

	/**
	 * Starts three independent loads: the preview ad in this window, a preloaded ad for the result
	 * screen, and the interstitial.
	 */
	private void loadNativeAds()
	{
		NativeAdContainer container = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener()
		{
			@Override
			public int getLayoutResId()
			{
				// In native mode the ad uses the preview layout at full height.
				return useNativeAd ? ThemeResources.LayoutResources.layout_theme_prex : super.getLayoutResId();
			}

			@Override
			public int getNativeHeight()
			{
				return useNativeAd ? ViewGroup.LayoutParams.MATCH_PARENT : super.getNativeHeight();
			}

			@Override
			public void onAdLoaded(String platform)
			{
				super.onAdLoaded(platform);
				Prefs.setLong("last_time_click_ad", System.currentTimeMillis());
			}

			// In native mode, a click on the ad hides the call-to-action, restores the download
			// button, runs the same path as a download tap, leaves native mode and switches to
			// banners.
			@Override
			public void onAdClick(String platform)
			{
				super.onAdClick(platform);
				if (useNativeAd)
				{
					findViewById(ThemeResources.IdResources.layout_cta).setVisibility(View.GONE);
					downloadLayout.setVisibility(View.VISIBLE);
					onClick(downloadLayout);
					useNativeAd = false;
					loadBannerAd();
				}
			}
		});

		ArrayList<AdKey> adKeyList = new ArrayList<AdKey>();
		boolean isFBEnabled = AdConfig.getFacebookEnabled("WALPVW", true);
		if (isFBEnabled)
		{
			adKeyList.add(new AdKey("facebook",
					"WALPVW",
					"YOUR_FACEBOOK_PREVIEW_PLACEMENT_ID"));
		}
		// Outside native mode, the container is told not to refresh when its ad is clicked.
		if (!useNativeAd)
		{
			container.setAutoRefreshOnClick(false);
		}
		adKeyList.add(new AdKey("admob",
				"WALPVW",
				"YOUR_ADMOB_PREVIEW_NATIVE_ID"));

		adKeyList.add(new AdKey("mopub",
				"WALPVW",
				""));

		container.setAds(adKeyList);
		container.setBanner(true);
		container.setDelayClickRate(AdConfig.getServerConfig("dl_dly_clk_rt", 0));
		container.startLoading();
		// Same refresh chain as in loadBannerAd; from here on it reloads through loadBannerAd.
		TaskScheduler.scheduleTaskOnUiThread(AdConfig.getServerConfig("ad_ref_interval", 20000), new Runnable()
		{
			@Override
			public void run()
			{
				if (!useNativeAd && !isFinishing() && AdConfig.getServerConfig("active_status", resumed))
				{
					loadBannerAd();
				}
			}
		});

		// Preloads the result screen's ad with 32 dp of width margin; if config disables that
		// placement, the list stays empty.
		NativeAdContainer resultContainer = new PreloadAdContainer(new NativeAdContainer.AdListener()
		{
			@Override
			public int getWidthMargin()
			{
				return SystemUtils.dp2Px(32);
			}
		});

		ArrayList<AdKey> preloadAdKeyList = new ArrayList<AdKey>();
		if (AdConfig.getFacebookEnabled("WALRST", true))
		{
			preloadAdKeyList.add(new AdKey("facebook",
					"WALRST",
					"YOUR_FACEBOOK_RESULT_PLACEMENT_ID"));
		}
		resultContainer.setAds(preloadAdKeyList);
		resultContainer.startLoading();

		final String placementId = "YOUR_ADMOB_INTERSTITIAL_ID";
		InterstitialAdManager adManager = InterstitialAdManager.INSTANCE;
		if (!adManager.canShow(placementId))
		{
			adManager.loadAd(ApplicationLike.getInstance(), placementId, null);
		}
	}

	@Override
	public void onBackPressed()
	{
		finishWithAd();
	}

	private void finishWithAd()
	{
		int progress = progressBar.getProgress();
		// For example, at progress 40 with the download started 3000 ms ago, a toast is shown and
		// the screen stays; at progress 0 or 100, or after 7000 ms, it closes.
		if (progress > 0 && progress < 100 && System.currentTimeMillis() - downloadStartTime < 7000)
		{
			Toast.makeText(this, getString(ThemeResources.StringResources.download_wait), Toast.LENGTH_SHORT).show();
			return;
		}
		if (downloadRequested)
		{
			final String placementId = "YOUR_ADMOB_INTERSTITIAL_ID";
			InterstitialAdManager adManager = InterstitialAdManager.INSTANCE;
			if (adManager.canShow(placementId))
			{
				adManager.showAd(placementId, null);
			}
		}
		finish();
	}
}
