/*
 * Robolectric tests for the call flash and the sound and flash buttons. The first test posts
 * events on the default EventBus and polls the shadow camera through torchOn, checking that the
 * torch comes on after an AdMetadata event and stays off once a CallActionEvent clears the
 * flashing flag. The second test opens a call-theme preview and clicks its buttons. It checks the
 * stored preferences, the drawable resource each button shows (read through icon) and the media
 * player's volume.
 */
package brivanor.system.telephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import brivanor.system.telephone.flash.FlashLightManager;
import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.model.AdMetadata;
import brivanor.system.wallpaper.model.CallActionEvent;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;
import raltara.background.wallpaper.hd.wallpaper4k.R;

@RunWith(RobolectricTestRunner.class)
public class FlashAndSoundTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theTorchBlinksFromTheFlashStartUntilTheCallIsActedOn() {
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera id "0" must match the id that torchOn reads.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The manager is created before the first event is posted; its return value is not used.
        RaltaRaManager.getInstance();

        EventBus.getDefault().post(new AdMetadata());
        // The torch turns on asynchronously, so the test polls for up to 2000 ms instead of
        // asserting at once.
        assertTrue(Host.await(() -> torchOn(camera), 2000));
        assertTrue(FlashLightManager.getInstance().flashing);

        EventBus.getDefault().post(new CallActionEvent());
        assertTrue(Host.await(() -> !FlashLightManager.getInstance().flashing && !torchOn(camera), 2000));
        // The condition never holds, so this simply waits 400 ms, giving any pending blink step
        // time to run; the torch must still be off afterwards.
        Host.await(() -> false, 400);
        assertFalse(torchOn(camera));
    }

    private static boolean torchOn(CameraManager camera) {
        try {
            // A NullPointerException from the shadow, which the catch treats as a mode never set
            // for this id, counts as torch off.
            return shadowOf(camera).getTorchMode("0");
        } catch (NullPointerException neverSet) {
            return false;
        }
    }

    private static int icon(ImageView view) {
        // Compares the resource id the drawable was created from, so the assertions check which
        // icon is shown rather than its pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSoundAndFlashButtonsOfAPlayingCallThemeFlipTheirSettingsAndIcons() {
        Host.loadCatalogue();
        Host.download("stars");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        Intent intent = new Intent(app, CallerPreviewActivity.class).putExtra("theme_id", "stars");
        CallerPreviewActivity preview = Robolectric.buildActivity(CallerPreviewActivity.class, intent).setup().get();
        ImageView sound = preview.findViewById(R.id.sound_iv);
        ImageView flash = preview.findViewById(R.id.flash_iv);
        // Starting state: sound on, flash off.
        assertEquals(R.drawable.sound_icon, icon(sound));
        assertEquals(R.drawable.flash_icon_close, icon(flash));

        sound.performClick();
        flash.performClick();
        // Each default passed is the opposite of the expected value, so the assertion fails if the
        // key was never written.
        assertFalse(Prefs.getBoolean("call_sound_enabled", true));
        assertTrue(Prefs.getBoolean("call_flash_enabled", false));
        assertEquals(R.drawable.sound_icon_close, icon(sound));
        assertEquals(R.drawable.flash_icon, icon(flash));

        sound.performClick();
        assertTrue(Prefs.getBoolean("call_sound_enabled", false));
        assertEquals(R.drawable.sound_icon, icon(sound));
        MediaPlayer player = ReflectionHelpers.getField(preview, "mediaPlayer");
        // The private player field is read by reflection; with sound back on, its left volume must
        // be 1f within 0.001.
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0.001f);
    }
}
