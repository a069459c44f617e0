/*
 * Bound and started service that, on each start command, points its two item lists at the shared
 * lists held by ItemLists. The intent action is read but makes no difference to the result, and
 * binding returns an ApkCleanBinder that declares no methods of its own.
 */
package raltara.background.wallpaper.hd.wallpaper4k.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;

import raltara.background.wallpaper.hd.wallpaper4k.cache.ItemLists;
import raltara.background.wallpaper.hd.wallpaper4k.object.CleanItem;

public class APKCleaner0Service extends Service {
    private ArrayList<CleanItem> cachedItems;
    private ArrayList<CleanItem> otherItems;

    private boolean isRunning = false;
    private boolean isScanning = false;
    private long lastCleanTime = 0;
    private String lastAction = "";
    private ApkCleanBinder binder = new ApkCleanBinder();

    @Override
    public void onCreate() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        try {
            // The field receives a reference to the shared list, not a copy, so changes made
            // through either name are seen by both; the catch installs an empty list only if the
            // read itself throws.
            cachedItems = ItemLists.pendingItems;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            cachedItems = new ArrayList<>();
        }
        try {
            otherItems = ItemLists.cleanItems;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            otherItems = new ArrayList<>();
        }
        // Both branches return START_NOT_STICKY, so the system does not recreate the service after
        // it is killed, whether or not an action was given.
        if (action == null) {
            return Service.START_NOT_STICKY;
        }
        return START_NOT_STICKY;
    }

    public class ApkCleanBinder extends Binder {
    }
}
