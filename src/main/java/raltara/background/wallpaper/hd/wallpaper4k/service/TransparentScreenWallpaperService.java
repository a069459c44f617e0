/*
 * Each engine holds at most one camera: visibility turns the preview on or off, and a destroyed
 * surface releases it.
 */
package raltara.background.wallpaper.hd.wallpaper4k.service;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The transparent screen: a live wallpaper that shows the back camera's preview while the home
 * screen is visible.
 */
public class TransparentScreenWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    class CameraEngine extends Engine {
        /**
         * Non-null exactly while this engine holds the camera.
         */
        private Camera camera;

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                startPreview();
            } else {
                stopPreview();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            stopPreview();
            super.onSurfaceDestroyed(holder);
        }

        private void startPreview() {
            // Repeated visible calls do not reopen an open camera.
            if (camera != null) return;
            try {
                // Camera.open() returns null when there is no back camera; the next call then
                // throws a NullPointerException, which the catch handles.
                camera = Camera.open();
                // Rotates the preview a quarter turn for portrait screens.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(getSurfaceHolder());
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                stopPreview();
            }
        }

        private void stopPreview() {
            if (camera == null) return;
            try {
                // stopPreview may throw, but release must still run and the field be cleared so
                // the next visible call can open the camera again.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }
}
