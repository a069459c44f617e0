package brivanor.system.wallpaper.commercial;

/**
 * The launch ad's controller. No launch ad network is to be had, so there is no logo to hide.
 */
public class SpringAdController {
    private static boolean initialized;

    public static void initialize() {
        initialized = true;
    }

    public static void tryHideLogo() {
    }
}
