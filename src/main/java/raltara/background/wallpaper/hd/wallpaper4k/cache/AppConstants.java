/*
 * Holds shared static keys and numbers; none of the fields is final, so any code can reassign
 * them.
 */
package raltara.background.wallpaper.hd.wallpaper4k.cache;

public class AppConstants {
    public static String firstKey ="wecacw3y";
    public static String uriExtraKey = "URI" ;
    public static String secondKey = "63186weraf";

    public static String thirdKey = "fawetr1fwe";
    public static String fourthKey = "wer124643";

    public static String languageKey = "language";
    public static String fifthKey = "fwer18963";

    public static String sixthKey = "943131";
    public static String seventhKey = "1243" ;
    public static int counter = 0;
    public static int typeSingle = 1;

    public static int typeDouble = 2;
    /**
     * 5 * 60 * 1000 = 300,000 ms, or five minutes.
     */
    public static int refreshIntervalMs = 5 * 60 * 1000;
    public static String ninthKey = "123123";
    /**
     * Preference key that WallpaperApplication.createShortcut checks and then sets, so the
     * shortcut is added only once.
     */
    public static String shortcutCreatedKey = "create-short-cut";
    public static String eleventhKey = "411sfc";

}
