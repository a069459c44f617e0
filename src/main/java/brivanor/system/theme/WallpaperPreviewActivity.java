package brivanor.system.theme;

/**
 * The preview of an image or video theme ("WALPRV"): the same screen, download and set-as flow as
 * the 3D preview, which ThemeManager2.setSystemWallpaper applies by the theme's subtype.
 */
public class WallpaperPreviewActivity extends GDXPreviewActivity {
}
