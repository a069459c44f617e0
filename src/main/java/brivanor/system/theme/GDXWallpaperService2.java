/*
 * A second libGDX live wallpaper service with the same engine setup as GDXWallpaperService but
 * without theme-change events; the preview picks it when the first is already running.
 */
package brivanor.system.theme;

import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class GDXWallpaperService2 extends AndroidLiveWallpaperService
{

    private GDXEngine gdxEngine;

    @Override
    public void onCreateApplication()
    {
        Log.d("##############::", "onCreateApplication");
        gdxEngine = new GDXEngine(this);
        gdxEngine.initialGDX();
        initialize(gdxEngine.listener);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        gdxEngine.destroy();
    }
}
