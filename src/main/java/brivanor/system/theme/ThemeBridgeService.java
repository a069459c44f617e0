/*
 * Bound service whose binder stores one theme preference per setString call through ThemeManager,
 * then stops the service. Writing tmp_theme_id, real_gdx_theme or real_live_theme first copies the
 * current tmp_theme_id into tmp_prev_theme_id, and the last two also clear tmp_theme_id.
 */
package brivanor.system.theme;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class ThemeBridgeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new ThemeBridgeBinder();
	}

	private class ThemeBridgeBinder extends ThemeBridge.Stub {

		@Override
		public void setString(String key, String value) throws RemoteException {
			// Read before any write, so it holds the value from before this call.
			String lastThemeId = ThemeManager.getString(getApplicationContext(), "tmp_theme_id", "");
			if ("tmp_theme_id".equals(key)) {
				ThemeManager.setString("tmp_prev_theme_id", lastThemeId, getApplicationContext());
			} else if ("real_gdx_theme".equals(key) || "real_live_theme".equals(key)) {
				ThemeManager.setString("tmp_prev_theme_id", lastThemeId, getApplicationContext());
				// RESET TMP THEME ID.
				ThemeManager.setString("tmp_theme_id", "", getApplicationContext());
			}
			ThemeManager.setString(key, value, getApplicationContext());
			stopSelf();
		}
	}
}
