/*
 * Live wallpaper that plays a theme's video, muted and looping, on the wallpaper surface. The
 * theme id is read from the keys ThemeBridgeService writes. loadThemeVideo creates a player and
 * sets its data source, and attachSurface then sets the surface and prepares it, so loading must
 * come first. The player, theme id and holder are service fields that every engine shares.
 */
package brivanor.system.theme;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import brivanor.system.wallpaper.util.DeviceUtils;

import java.io.File;
import java.io.IOException;

public class VideoWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new VideoEngine();
	}

	MediaPlayer mediaPlayer;
	String currentThemeId;
	private SurfaceHolder surfaceHolder;
	private Context context = this;

	class VideoEngine extends Engine {
		public VideoEngine() {
			super();
			// Loads the source when the engine is built, so onSurfaceCreated can prepare it at
			// once.
			loadThemeVideo();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			surfaceHolder = holder;

			attachSurface(surfaceHolder);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			try {
				if (visible) {
					// Each time the wallpaper becomes visible the theme is read again and a new
					// player is built, so an id changed while it was hidden takes effect here.
					loadThemeVideo();
					attachSurface(surfaceHolder);
				} else {
					DeviceUtils.safeStopMediaPlayer(mediaPlayer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Stops but keeps the player; it is released in onDestroy or replaced on the next
			// load.
			DeviceUtils.safeStopMediaPlayer(mediaPlayer);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	// picks the temporary theme first, then the applied live theme, then the previous one.
	private void loadThemeVideo() {
		currentThemeId = ThemeManager.getString(getApplicationContext(), "tmp_theme_id", "");
		if (TextUtils.isEmpty(currentThemeId)) {
			currentThemeId = ThemeManager.getString(getApplicationContext(), "real_live_theme", "");
		}
		if (TextUtils.isEmpty(currentThemeId)) {
			currentThemeId = ThemeManager.getString(getApplicationContext(), "tmp_prev_theme_id", "");
		}
		ThemeInfo currentTheme = ThemeManager.getThemeObject(getApplicationContext(), currentThemeId);

		// Only one player exists at a time: the old one is released before the new one is created.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		// Remote themes play their downloaded file, local ones their bundled resource.
		if (currentTheme.isRemote) {
			File file = ThemeManager.getThemeVideo(currentTheme, getApplicationContext());
			Uri uri = Uri.fromFile(file);
			try {
				mediaPlayer.setDataSource(uri.getPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("android.resource://" + getPackageName() + "/" + currentTheme.localResId));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Expects loadThemeVideo to have set the data source, since MediaPlayer can only be prepared
	 * after setDataSource; playback starts from the prepared listener.
	 */
	private void attachSurface(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(holder.getSurface());
			mediaPlayer.setVolume(0.0f, 0.0f);
			mediaPlayer.setLooping(true);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					DeviceUtils.safeStartMediaPlayer(mp);
				}
			});
			try {
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
