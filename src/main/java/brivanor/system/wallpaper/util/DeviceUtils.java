/*
 * Static helpers that read device and app state (notification-listener access, overlay permission,
 * call and screen state, running processes and services, country, navigation bar) and adjust
 * windows and media playback. Most of them reach the system through the application instance from
 * ApplicationLike.getInstance(), while a few take a Context or Activity. On the in-call path,
 * soundAndFlashListener waits for a player to be prepared, reads the volume through
 * musicStreamVolume, wires the sound and flash toggles, and starts playback through
 * safeStartMediaPlayer. invokeSystemInCallUi depends on selectSystemInCallUi to pick a package,
 * hasNavBar consults getNavBarOverride before the platform resource, and setStatusBarDark builds
 * on setStatusBar.
 */
package brivanor.system.wallpaper.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.R;
import brivanor.system.wallpaper.activity.BackgroundActivity;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.config.DebugConfig;
import brivanor.system.wallpaper.model.AdMetadata;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * <br>类描述:与系统状态、权限、窗口和媒体播放相关的工具方法
 */
public class DeviceUtils {
	/**
	 * Class-level country-code lists; Arrays.asList gives fixed-size lists, so set() works but add
	 * or remove throws.
	 */
	static List<String> usCountries = Arrays.asList("US");
	static List<String> asiaCountries = Arrays.asList("SGP", "HK");

	/**
	 * 判断notification的access是否给予
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static boolean isNotificationEnabled() {
		// Starting at false means an empty setting, or any error thrown while reading it, reports
		// no access.
		boolean enable = false;
		try {
			String pkgName = ApplicationLike.getInstance().getPackageName();
			// The secure setting holds enabled listener components as flattened names joined by
			// ':'. Only the package of each one is compared with this app's, so any listener
			// component from this app counts.
			final String flat = Settings.Secure.getString(ApplicationLike.getInstance().getContentResolver(),
					"enabled_notification_listeners");
			if (TextUtils.isEmpty(flat)) {
				return enable;
			}
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				// unflattenFromString returns null for a malformed entry, and such entries are
				// skipped.
				final ComponentName cn = ComponentName.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						enable = true;
					}
				}
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return enable;
	}

	public static String getCountryCode() {
		// Region of the app's current configuration locale, lower-cased; for example, en_US gives
		// "us". A locale without a region gives an empty string.
		String country = ApplicationLike.getInstance().getResources().getConfiguration().locale.getCountry();
		return country.toLowerCase();
	}

	public static boolean isFloatViewGranted() {
		boolean flag = true;
		// Overlay permission is a runtime setting only from API 23, so older devices are treated
		// as granted.
		if (Build.VERSION.SDK_INT >= 23) {
			return Settings.canDrawOverlays(ApplicationLike.getInstance());
		} else {
			flag = true;
		}
		return flag;
	}

	public static boolean isShortcutCreated() {
		final ContentResolver cr = ApplicationLike.getInstance().getContentResolver();
		String authority = "com.android.launcher.settings";
		// Looks in the launcher favorites provider at this authority for a row titled with the app
		// name. A null cursor counts as not created, and the cursor is closed before returning.
		final Uri contentUri = Uri.parse("content://" + authority + "/favorites?notify=true");
		Cursor c = cr.query(contentUri, new String[] { "title", "iconResource" }, "title=?",
				new String[] { ResourceUtils.getString(R.string.app_name) }, null);
		boolean created = c != null && c.getCount() > 0;
		if (c != null) {
			c.close();
		}
		return created;
	}

	/**
	 * 判断是否是小米、一加、华为、vivo或者oppo手机
	 */
	public static boolean isSpecialVendor() {
		String manufacturer = Build.MANUFACTURER;
		// The match is by lower-cased substring, so a manufacturer string such as "HUAWEI" matches
		// "huawei".
		manufacturer = manufacturer.toLowerCase();
		if (manufacturer.contains("xiaomi") || manufacturer.contains("oneplus") || manufacturer.contains("huawei")
				|| manufacturer.contains("vivo") || manufacturer.contains("oppo")) {
			return true;
		}
		return false;
	}

	public static boolean isNewUser() {
		// If no install time is stored, the default is now, the difference is 0 and the user
		// counts as new. 300000 ms is five minutes.
		long firstTime = Prefs.getLong("first_install_time", System.currentTimeMillis());
		long now = System.currentTimeMillis();
		return now - firstTime < 300000L;
	}

	public static long getAppStartTime() {
		// Milliseconds elapsed since ApplicationLike.createTime.
		return System.currentTimeMillis() - ApplicationLike.createTime;
	}

	public static boolean isAppNewStart() {
		if (DebugConfig.DEBUG) {
			return false;
		}
		// Debug builds never count as a new start. Otherwise the first 60000 ms (one minute) after
		// createTime do.
		return getAppStartTime() < 60000L;
	}

	public static boolean isRandomHit(int rand) {
		// tmpRand is uniform over 0..99, so rand acts as a percentage. A rand of 30 hits on 0..29,
		// about 30% of calls; rand of 0 or less never hits, and rand of 100 or more always hits.
		int tmpRand = (int) (Math.random() * 100);
		return tmpRand < rand;
	}

	public static void requestNotificationPermission(Activity act) {
		try {
			// Three screens are tried in order: the listener-settings action, then the explicit
			// settings component with the fragment extra, then this app's details page. Only
			// ActivityNotFoundException from the first attempt moves on to the second.
			Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivity(intent);
			return;
		} catch (ActivityNotFoundException e) {
			try {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(new ComponentName("com.android.settings",
						"com.android.settings.Settings$NotificationAccessSettingsActivity"));
				intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
				act.startActivity(intent);
				return;
			} catch (Exception e1) {
			}
		}

		// This start runs when the explicit component fails, and an exception here reaches the
		// caller.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", act.getPackageName(), null));
		act.startActivity(intent);
	}

	public static boolean isCalling() {
		TelephonyManager tm = (TelephonyManager) ApplicationLike.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm.getCallState();
		// 若 state 不为 TelephonyManager.CALL_STATE_IDLE 时, 即为通话中
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			// 在通话中
			return true;
		} else {
			return false;
		}
	}

	public static boolean isAppForeground() {
		return isAppForeground(ApplicationLike.getInstance());
	}

	/**
	 * app是否在前台
	 */
	public static boolean isAppForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A process matches only if its name equals the package name, so only the main process is
		// considered. A null list means not in the foreground.
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(context.getPackageName())
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public static void setStatusBarDark(Window window, View statusBar) {
		setStatusBar(window, statusBar);
		if (Build.VERSION.SDK_INT >= 23) {
			// setSystemUiVisibility replaces the whole flag set, so the flags setStatusBar just
			// applied are kept and the light status bar is added to them.
			window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
	}

	public static void setStatusBar(Window window, View statusBar) {
		// Android 5.x Lollipop
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = window.getDecorView();
			// From Lollipop, content is laid out behind a transparent status bar. On KitKat the
			// translucent flag is OR-ed into the window attributes instead, and below KitKat the
			// window is left unchanged.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			// 透明状态栏
			decorView.setSystemUiVisibility(option);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		// Android 4.x KitKat
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		// When a spacer view is given, its height is set to the platform status bar height so that
		// content below it clears the bar.
		if (statusBar != null) {
			// 获取状态栏高度
			Resources res = ApplicationLike.getInstance().getResources();
			int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
			// The height comes from the platform's status_bar_height dimen. statusBar must
			// already have layout params.
			int statusBarHeight = res.getDimensionPixelSize(resourceId);
			// 重设 状态栏buffer view 的高度
			ViewGroup.LayoutParams params = statusBar.getLayoutParams();
			params.height = statusBarHeight;
		}
	}

	public static boolean isServiceExisted(String className) {
		try {
			ActivityManager am = (ActivityManager) ApplicationLike.getInstance()
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Every running service, up to Integer.MAX_VALUE, is compared by exact fully qualified
			// class name. Any exception is printed and reported as false.
			List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
				String serviceClassName = serviceInfo.service.getClassName();
				if (serviceClassName.equals(className)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * get upper-case country code
	 */
	public static String getCountry(Context context) {
		// Prefers the SIM country when the SIM is ready, and falls back to the network country if
		// the SIM value is empty or shorter than two characters. With no ready SIM, the
		// configuration locale's region is used. For example, a SIM iso of "us" returns "US".
		String country = "";
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				country = manager.getSimCountryIso();
				if (TextUtils.isEmpty(country) || country.length() < 2) {
					country = manager.getNetworkCountryIso();
				}
			} else {
				Locale locale = getLocale(context);
				if (locale != null) {
					country = locale.getCountry();
				}
			}

		} catch (Exception e) {
			// An exception while reading returns whatever was found so far, without upper-casing
			// it.
			return country;
		}
		// Upper-casing has its own catch, so a failure there still returns the value as it was
		// read.
		try {
			country = country.toUpperCase();
			return country;
		} catch (Exception e) {
			return country;
		}
	}

	private static Locale getLocale(Context context) {
		try {
			return context.getResources().getConfiguration().locale;
		} catch (Exception e) {
			// Falls back to the JVM default locale if reading the configuration throws.
			return Locale.getDefault();
		}
	}

	public static void backToMainActivity(Activity act) {
		// The target class comes from getActivityClazz("MAIN"). CLEAR_TOP finishes the activities
		// above an existing instance, and the caller's ComponentName travels in the start_from
		// extra.
		Intent intent = new Intent(act, DeviceUtils.getActivityClazz("MAIN"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("start_from", act.getComponentName());
		act.startActivity(intent);
	}

	public static Class<? extends Context> getActivityClazz(String type) {
		// Casts the application instance to ApplicationLike and returns whatever
		// getColorPhoneContext gives for type.
		return ((ApplicationLike) ApplicationLike.getInstance()).getColorPhoneContext(type);
	}

	public static boolean isDisabled() {
		// The listed vendors, and devices where Prefs.isFacebookReceiver() is false, are never
		// disabled. Otherwise the server flag rmt_diabs decides, defaulting to false.
		if (DeviceUtils.isSpecialVendor()) {
			return false;
		} else if (!Prefs.isFacebookReceiver()) {
			return false;
		} else {

			return AdConfig.getServerConfig("rmt_diabs", false);

		}
	}

	/**
	 * 隐藏系统导航栏
	 */
	public static void hideSystemUINavigation(Activity act) {
		// Does nothing unless hasNavBar reports a navigation bar.
		if (!DeviceUtils.hasNavBar(act)) {
			return;
		}
		// API 12 to 18 only set the plain hide flag. From API 19, layout and immersive flags are
		// added so content stays laid out behind the hidden bar, and the translucent navigation
		// flag is set.
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower
																		// api
			View v = act.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= 19) {
			// for new api versions.
			View decorView = act.getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(uiOptions);
			act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Runs on every API level once a bar exists. Passing the flag as its own mask changes only
		// that bit of the window flags.
		act.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                 , WindowManager .LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	public static boolean hasNavBar(Context context) {
		Resources res = context.getResources();
		// The platform bool config_showNavigationBar gives the default. The override property
		// replaces it: "1" means no bar, "0" means a bar, and any other value or null keeps the
		// default. Without the resource, a missing permanent menu key is taken to mean a bar.
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id != 0) {
			boolean defaultResult = res.getBoolean(id);
			String navBarOverride = getNavBarOverride();
			if ("1".equals(navBarOverride)) {
				return false;
			} else if ("0".equals(navBarOverride)) {
				return true;
			}
			return defaultResult;
		}

		// For older phones
		return !ViewConfiguration.get(context).hasPermanentMenuKey();
	}

	private static String getNavBarOverride() {
		String navBarOverride = null;
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				Class c = Class.forName("android.os.SystemProperties");
				Method m = c.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				// Reads, via reflection, the system's navigation-bar override property. Below API
				// 19 or on any failure it stays null, and the resource default decides.
				navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
			}
		}
		return navBarOverride;
	}

	public static boolean isScreenOn() {
		PowerManager powerManager = (PowerManager) ApplicationLike.getInstance().getSystemService(Context.POWER_SERVICE);
		return powerManager.isScreenOn();
	}

	public static void initSoundIv(Context context, ImageView iv) {
		// Sound defaults to on and flash to off when unset. The prepared callback in
		// soundAndFlashListener reads the same keys with the same defaults, so the icons match the
		// playback state.
		if (Prefs.getBoolean("call_sound_enabled", true)) {
			iv.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_icon));
		} else {
			iv.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_icon_close));
		}
	}

	public static void initFlashIv(Context context, ImageView iv) {
		if (Prefs.getBoolean("call_flash_enabled", false)) {
			iv.setImageDrawable(context.getResources().getDrawable(R.drawable.flash_icon));
		} else {
			iv.setImageDrawable(context.getResources().getDrawable(R.drawable.flash_icon_close));
		}
	}

	/**
	 * Maps the music stream level onto a player's 0..1 volume on a log scale. For example, max 15
	 * and current 5 give 1 - log(11)/log(16) ≈ 0.14; current 0 gives 0 and current 15 gives 1.
	 */
	public static float musicStreamVolume(AudioManager am) {
		int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		return (float) (1 - Math.log(maxVolume - streamVolume + 1) / Math.log(maxVolume + 1));
	}

	public static void soundAndFlashListener(final Context context, MediaPlayer mediaPlayer, final ImageView soundView,
			final ImageView flashView) {
		// A null player leaves the views untouched. Everything else waits for onPrepared, so the
		// toggles receive a prepared player and the volume as it was at that moment.
		if (mediaPlayer != null) {
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					AudioManager am = (AudioManager) ApplicationLike.getInstance().getSystemService(Context.AUDIO_SERVICE);

					float currVolume = 0.0f;

					// The volume stays 0 when no AudioManager is returned.
					if (am != null) {
						currVolume = musicStreamVolume(am);
					}

					// SoundToggleListener gets the prepared player and the computed volume;
					// FlashToggleListener gets only the view.
					soundView.setOnClickListener(new SoundToggleListener(context, mp, currVolume, soundView));
					flashView.setOnClickListener(new FlashToggleListener(context, flashView));

					// checkPermissionCamera passes for any non-Activity context or below API 23.
					// After that, if the flash preference is on, an AdMetadata event is posted on
					// the default EventBus.
					if (DeviceUtils.checkPermissionCamera(context, 0)) {
						if (Prefs.getBoolean("call_flash_enabled", false)) { // 打开手电
							EventBus.getDefault().post(new AdMetadata());
						}
					}

					// Muting is applied before start, so a disabled sound never plays audibly.
					if (!Prefs.getBoolean("call_sound_enabled", true)) {
						mp.setVolume(0f, 0f);
					}
					DeviceUtils.safeStartMediaPlayer(mp);
				}
			});
		}
	}

	public static void showBackgroundActivity() {
		// The application context has no task of its own, so the activity can only be started with
		// FLAG_ACTIVITY_NEW_TASK.
		Context baseApplicationContext = ApplicationLike.getInstance();
		Intent intent = new Intent(baseApplicationContext, BackgroundActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		baseApplicationContext.startActivity(intent);
	}

	public static void invokeSystemInCallUi(Context context) {
		String systemInCallUi = selectSystemInCallUi(context);
		// Without another package handling the action there is no system in-call screen to open.
		if (systemInCallUi == null) {
			return;
		}
		Intent incallUiIntent = new Intent("android.telecom.InCallService");
		// Targets a fixed InCallActivity class inside the chosen package, and any failure to start
		// it is ignored.
		incallUiIntent.setClassName(systemInCallUi, "com.android.incallui.InCallActivity");
		incallUiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(incallUiIntent);
		} catch (Exception e) {
		}
	}

	public static boolean checkPermissionCamera(Context context, int code) {
		// Only an Activity on API 23 or higher is actually checked. Any other context, or an older
		// API, returns true.
		if (Build.VERSION.SDK_INT >= 23) {
			Activity activity = null;
			if (context instanceof Activity) {
				activity = (Activity) context;
			}
			if (activity != null) {
				if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					return false;
				} else {
					return true;
				}
			}
		}
		return true;
	}

	public static WindowManager.LayoutParams resetViewType(WindowManager.LayoutParams wl) {
		if (Build.VERSION.SDK_INT < 23) {
			if (Build.VERSION.SDK_INT >= 19) {
				wl.type = WindowManager.LayoutParams.TYPE_TOAST;
			} else {
				wl.type = WindowManager.LayoutParams.TYPE_PHONE;
			}
			wl.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		} else {
			// From API 23 the type changes only when overlay permission is granted:
			// TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE before that. Without the
			// permission, wl keeps the type it came with.
			if (Settings.canDrawOverlays(ApplicationLike.getInstance())) {
				if (Build.VERSION.SDK_INT >= 26) {
					wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
				} else {
					wl.type = WindowManager.LayoutParams.TYPE_PHONE;
				}
			}
		}
		// The same object is returned, modified in place.
		return wl;

	}

	public static String selectSystemInCallUi(Context context) {
		// Finds the services that handle the InCallService action and skips this app's own
		// package. The first pass prefers a package whose name contains android, incallui or
		// dialer, and the second takes the first other package. For example, [this app, a.b.phone]
		// yields a.b.phone in the second pass, while this app alone or no match at all yields
		// null.
		Intent testIntent = new Intent("android.telecom.InCallService");
		PackageManager pm = context.getPackageManager();
		String packageNameMine = context.getPackageName();

		List<ResolveInfo> infos = pm.queryIntentServices(testIntent, 0);
		if (infos.size() > 0) {
			{
				for (ResolveInfo info : infos) {
					String packageName = info.serviceInfo.packageName;
					if (!packageNameMine.equals(packageName)) {
						if (packageName.contains("android") || packageName.contains("incallui")
								|| packageName.contains("dialer")) {
							return packageName;
						}
					}
				}
			}

			for (ResolveInfo info : infos) {
				String packageName = info.serviceInfo.packageName;
				if (!packageNameMine.equals(packageName)) {
					return packageName;
				}

			}

		}

		return null;
	}

	public static void safeStartMediaPlayer(MediaPlayer mediaPlayer) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void safeStopMediaPlayer(VideoView videoView) {
		try {
			if (videoView != null) {
				// The VideoView overload only pauses, so playback can resume. Any exception is
				// ignored.
				videoView.pause();
			}
		} catch (Exception ex) {
		}
	}

	public static void safeStopMediaPlayer(MediaPlayer mediaPlayer) {
		// Stop and release are attempted separately, so release still runs when stop throws, for
		// example from an illegal state. The player cannot be reused after release.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
		} catch (Exception ex) {

		}
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
		} catch (Exception ex) {

		}
	}

}
