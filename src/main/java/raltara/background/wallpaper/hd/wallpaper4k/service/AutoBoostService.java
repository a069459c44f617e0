/*
 * Unbindable service that logs and shows a long "Auto Boost" toast each time it is started, and
 * logs when it is destroyed.
 */
package raltara.background.wallpaper.hd.wallpaper4k.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class AutoBoostService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AutoBoostService", "on start command");
        Toast.makeText(getApplicationContext(), "Auto Boost", Toast.LENGTH_LONG).show();
        // The start mode is whatever the Service base class returns by default; no work outlives
        // this call.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d("AutoBoostService", "on destroy");
        super.onDestroy();

    }

}
