/*
 * Runs a libGDX live wallpaper whose scene comes from a GDXEngine built in onCreateApplication. It
 * subscribes to GDXChangeEvent on EventBus so the shown theme can be swapped without restarting
 * the service, and it tears down the engine and unregisters in onDestroy.
 */
package brivanor.system.theme;

import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import de.greenrobot.event.EventBus;

public class GDXWallpaperService extends AndroidLiveWallpaperService
{

    private GDXEngine gdxEngine;

    @Override
    public void onCreateApplication()
    {
        Log.d("##############::", "onCreateApplication");
        gdxEngine = new GDXEngine(this);
        gdxEngine.initialGDX();
        initialize(gdxEngine.listener);
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (gdxEngine != null)
        {
            gdxEngine.destroy();
        }
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on an EventBus background thread: it disposes the current listener, rebinds the engine
     * to the event's theme, then passes the new listener to initialize.
     */
    public void onEventAsync(GDXChangeEvent gdxChangeEvent)
    {
        gdxEngine.listener.dispose();
        gdxEngine.rebind(gdxChangeEvent.theme);
        initialize(gdxEngine.listener);
    }
}
