package brivanor.system.telephone;

/**
 * A call flash look: its type, name, picture and media. Type -2 plays the theme's video with a
 * caller photo, -1 plays a gif, 4 and 5 float hearts or flowers, any other type blinks the LEDs.
 */
public class FlashState {
    public final int flashType;
    public final String name;
    public final int image;
    public final int resId;
    public final boolean photoMode;
    public final boolean movieMode;
    public final boolean heartMode;

    public FlashState(int flashType, String name, int image, int resId) {
        this.flashType = flashType;
        this.name = name;
        this.image = image;
        this.resId = resId;
        photoMode = flashType == -2;
        movieMode = flashType == -1;
        heartMode = flashType == 4 || flashType == 5;
    }
}
