/*
 * Asks for the camera permission, then opens the system live-wallpaper chooser preset to
 * TransparentScreenWallpaperService. A tap on rl opens the chooser at once if CAMERA is already
 * granted, or else requests it; the permission result opens the chooser on a grant and shows a
 * toast otherwise. When the chooser returns RESULT_OK, it starts the activity DeviceUtils maps to
 * "RST" with RESULT_PARAM 101, posts WallpaperChangedEvent and finishes.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.Toast;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.service.TransparentScreenWallpaperService;

import brivanor.system.theme.RequestCodes;
import brivanor.system.theme.WallpaperChangedEvent;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.ui.AbstractActivity;

import de.greenrobot.event.EventBus;

public class TransparentPhoneActivity extends AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);

        setupPermissionButton();
    }

    private void setupPermissionButton() {
        DeviceUtils.setStatusBar(getWindow(),findViewById(R.id.pk));
        findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only a granted permission goes straight to the chooser; a denial, by the user or
                // by the app op, asks for it.
                if (PermissionChecker.checkSelfPermission(TransparentPhoneActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startLiveWallpaper();
                    return;
                }
                String[] requestPermissions = new String[]{Manifest.permission.CAMERA,};
                // requestPermissions exists only from API 23, so below that a tap without the
                // permission does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // This request code must equal the one onRequestPermissionsResult checks.
                        TransparentPhoneActivity.this.requestPermissions(requestPermissions, 16974613);
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.CHANGE_LIVE_WALLPAPER && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, DeviceUtils.getActivityClazz("RST"));
            intent.putExtra("RESULT_PARAM", 101);
            startActivity(intent);
            EventBus.getDefault().post(new WallpaperChangedEvent());
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked because CAMERA is the only permission requested. Any
        // other outcome, including another request code, shows the toast.
        if (requestCode == 16974613 && permissions != null && permissions.length > 0 && Manifest.permission.CAMERA.equals(permissions[0])
                && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLiveWallpaper();
            return;
        }
        Toast.makeText(this, R.string.b5, Toast.LENGTH_SHORT).show();
    }

    private void startLiveWallpaper() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, TransparentScreenWallpaperService.class));
        startActivityForResult(intent, RequestCodes.CHANGE_LIVE_WALLPAPER);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished this activity, and sends the user to the
        // main screen.
        DeviceUtils.backToMainActivity(this);
    }
}
