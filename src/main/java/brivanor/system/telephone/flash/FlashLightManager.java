package brivanor.system.telephone.flash;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import brivanor.system.wallpaper.ApplicationLike;
import de.greenrobot.event.EventBus;

/**
 * Blinks the camera torch during a call while flashing is set; a LightOffEvent turns it off.
 */
public class FlashLightManager {
    private static final long BLINK_MS = 300;
    private static FlashLightManager instance;
    public volatile boolean flashing;
    private volatile boolean lightOn;

    public static synchronized FlashLightManager getInstance() {
        if (instance == null) {
            instance = new FlashLightManager();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    /** Blinks the torch on the calling thread until flashing is cleared, then turns it off. */
    public void flashFunction() {
        try {
            while (flashing) {
                setTorch(!lightOn);
                Thread.sleep(BLINK_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            setTorch(false);
        }
    }

    public void onEventAsync(LightOffEvent event) {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        try {
            CameraManager cm = (CameraManager) ApplicationLike.getInstance().getSystemService(Context.CAMERA_SERVICE);
            String[] ids = cm.getCameraIdList();
            if (ids.length > 0) cm.setTorchMode(ids[0], on);
            lightOn = on;
        } catch (Exception e) {
            lightOn = false;
        }
    }

    /** Turns the torch off. */
    public static class LightOffEvent {
    }
}
