/*
 * Click handler for the in-call sound switch: the new flag is stored first, then applied to the
 * player's volume and to the icon.
 */
package brivanor.system.wallpaper.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import brivanor.system.wallpaper.prefs.Prefs;

/**
 * Flips "call_sound_enabled": mutes or restores the player and swaps the icon.
 */
public class SoundToggleListener implements View.OnClickListener {
    private final Context context;
    private final MediaPlayer player;
    private final float volume;
    private final ImageView icon;

    public SoundToggleListener(Context context, MediaPlayer player, float volume, ImageView icon) {
        this.context = context;
        this.player = player;
        this.volume = volume;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        // An unset flag reads as true, so the first click mutes.
        boolean enabled = !Prefs.getBoolean("call_sound_enabled", true);
        Prefs.setBoolean("call_sound_enabled", enabled);
        try {
            // Enabled restores the constructor's volume on both channels and disabled sets 0f; if
            // the player refuses the call in its current state, the flag and icon still change.
            player.setVolume(enabled ? volume : 0f, enabled ? volume : 0f);
        } catch (IllegalStateException ignored) {
        }
        DeviceUtils.initSoundIv(context, icon);
    }
}
